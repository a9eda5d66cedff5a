/*
 * Action that asks the layer list to step forward; one shared instance is created eagerly in
 * handle.
 */
package com.melvanor.action;

import com.melvanor.Movie;

import java.awt.event.ActionEvent;

public class StepForwardAction extends GeneralAction
{
public static StepForwardAction handle = new StepForwardAction();
public StepForwardAction()
{
super("stepforward", true);
}

public void actionPerformed(ActionEvent evt)
{
Movie.getLayerList().stepForward();
}
}
