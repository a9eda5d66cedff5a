package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawTriangleAction
 */
public class DrawTriangleAction extends GeneralAction
{
	public DrawTriangleAction()
	{
		super("triangle",true);
		LayerEnabler.add(this);
	}

	/**
	 * actionPerformed method for DrawTriangle
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(TRIANGLE, TRIANGLE_TEXT);
	}
}
