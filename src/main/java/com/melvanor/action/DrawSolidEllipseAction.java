/*
 * Makes solid-ellipse drawing the MovieWindow mouse tool when chosen, and does nothing if the
 * layer list reports numberExceeded.
 */
package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawSolidEllipseAction
 */
public class DrawSolidEllipseAction extends GeneralAction
{
	public DrawSolidEllipseAction()
	{
		// The key gives the tooltip text and the solidellipse.gif icon; true marks an action that
		// affects the MovieWindow.
		super("solidellipse",true);
		LayerEnabler.add(this);
	}

	/**
	 * actionPerformed method for DrawSolidEllipse
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(SOLIDELLIPSE, SOLIDELLIPSE_TEXT);
	}
}
