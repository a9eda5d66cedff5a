package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawCircleAction
 */
public class DrawCircleAction extends GeneralAction
{
	public DrawCircleAction()
	{
		super("circle", true);
		LayerEnabler.add(this);
	}

	/**
	 * actionPerformed method for DrawCircle. This is called when circle
	 * drawing is selected.
	 * 
	 * @param ev
	 *            event passed by swing system
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(CIRCLE, CIRCLE_TEXT);
	}
}
