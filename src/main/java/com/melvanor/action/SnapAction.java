/*
 * Action that toggles snap mode in the movie window; the constructor registers it with
 * LayerEnabler.
 */
package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

public class SnapAction extends GeneralAction
{
public SnapAction()
{
super("snap", true);
LayerEnabler.add(this);
}

public void actionPerformed(ActionEvent evt)
{
MovieWindow.toggleSnap();
}
}
