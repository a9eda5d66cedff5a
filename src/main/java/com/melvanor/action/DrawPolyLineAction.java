package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawPolyLineAction
 */
public class DrawPolyLineAction extends GeneralAction
{
	public DrawPolyLineAction()
	{
		super("polyline",true);
		LayerEnabler.add(this);
	}

	/**
	 * actionPerformed method for DrawPolyLine
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(POLYLINE, POLYLINE_TEXT);
	}
}
