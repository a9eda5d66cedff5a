package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawPolyAction
 */
public class DrawPolyAction extends GeneralAction
{
	public DrawPolyAction()
	{
		super("poly",true);
		LayerEnabler.add(this);
	}

	/**
	 * actionPerformed method for DrawPoly
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(POLY, POLY_TEXT);
	}
}
