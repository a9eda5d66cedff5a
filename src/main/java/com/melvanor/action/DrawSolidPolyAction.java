package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawSolidPolyAction
 */
public class DrawSolidPolyAction extends GeneralAction
{
	public DrawSolidPolyAction()
	{
		super("solidpoly",true);
		LayerEnabler.add(this);
	}

	/**
	 * actionPerformed method for DrawSolidPoly
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(SOLIDPOLY, SOLIDPOLY_TEXT);
	}
}
