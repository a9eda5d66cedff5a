/*
 * Makes solid-square drawing the MovieWindow mouse tool when chosen, and does nothing if the layer
 * list reports numberExceeded.
 */
package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawSolidSquareAction
 */
public class DrawSolidSquareAction extends GeneralAction
{
	public DrawSolidSquareAction()
	{
		// The key gives the tooltip text and the solidsquare.gif icon; true marks an action that
		// affects the MovieWindow.
		super("solidsquare",true);
		LayerEnabler.add(this);
	}

	/**
	 * actionPerformed method for DrawSolidSquare
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(SOLIDSQUARE, SOLIDSQUARE_TEXT);
	}
}
