/*
 * Makes solid-circle drawing the MovieWindow mouse tool when chosen, and does nothing if the layer
 * list reports numberExceeded.
 */
package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawSolidCircleAction
 */
public class DrawSolidCircleAction extends GeneralAction
{
	public DrawSolidCircleAction()
	{
		// The key gives the tooltip text and the solidcircle.gif icon; true marks an action that
		// affects the MovieWindow.
		super("solidcircle",true);
		LayerEnabler.add(this);
	}

	/**
	 * actionPerformed method for DrawSolidCircle
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(SOLIDCIRCLE, SOLIDCIRCLE_TEXT);
	}
}
