package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawEllipseAction
 */
public class DrawEllipseAction extends GeneralAction
{
	public DrawEllipseAction()
	{
		super("ellipse", true);
		LayerEnabler.add(this);
	}

	/**
	 * actionPerformed method for DrawEllipse
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(ELLIPSE, ELLIPSE_TEXT);
	}
}
