package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawSquareAction
 */
public class DrawSquareAction extends GeneralAction
{
	public DrawSquareAction()
	{
		super("square",true);
		LayerEnabler.add(this);
	}

	/**
	 * actionPerformed method for DrawSquare
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(SQUARE, SQUARE_TEXT);
	}
}
