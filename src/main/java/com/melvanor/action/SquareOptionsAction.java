/*
 * Pops up the shared SquareMenu below the component that fired the action, preloaded with the
 * movie window's current square dimension.
 */
package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.MovieWindow;
import com.melvanor.gui.SquareMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class SquareOptionsAction extends GeneralAction
{
public SquareOptionsAction()
{
super("magnify", true);
LayerEnabler.add(this);
}

public void actionPerformed(ActionEvent evt)
{
SquareMenu.setSquare(MovieWindow.getSqdim());
Component c = (Component)evt.getSource();
// The menu's top sits 3 pixels below the source's bottom edge.
SquareMenu.handle.show(c, 0, c.getSize().height+3);
}
}
