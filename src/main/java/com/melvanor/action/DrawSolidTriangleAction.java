/*
 * Makes solid-triangle drawing the MovieWindow mouse tool when chosen, and does nothing if the
 * layer list reports numberExceeded.
 */
package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawSolidTriangleAction
 */
public class DrawSolidTriangleAction extends GeneralAction
{
	public DrawSolidTriangleAction()
	{
		super("solidtriangle",true);
		LayerEnabler.add(this);
	}

	/**
	 * actionPerformed method for DrawSolidTriangle
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		// The check comes first, so while numberExceeded holds the previously selected tool stays
		// active.
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(SOLIDTRIANGLE, SOLIDTRIANGLE_TEXT);
	}
}
