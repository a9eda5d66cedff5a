/*
 * Action that calls changePosition(1) on the layer list; a shared instance lives in handle and
 * registers itself with LayerEnabler.
 */
package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;

import java.awt.event.ActionEvent;

public class UpAction extends GeneralAction
{
public static UpAction handle = new UpAction();
public UpAction()
{
super("up");
LayerEnabler.add(this);
}

public void actionPerformed(ActionEvent evt)
{
Movie.getLayerList().changePosition(1);
}
}
