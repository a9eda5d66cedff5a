/*
 * Action that asks the layer list to step back; one shared instance is created eagerly in handle.
 */
package com.melvanor.action;

import com.melvanor.Movie;

import java.awt.event.ActionEvent;

public class StepBackAction extends GeneralAction
{
public static StepBackAction handle = new StepBackAction();
public StepBackAction()
{
super("stepback", true);
}

public void actionPerformed(ActionEvent evt)
{
Movie.getLayerList().stepBack();
}
}
