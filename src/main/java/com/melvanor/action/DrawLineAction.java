package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawLineAction
 */
public class DrawLineAction extends GeneralAction
{
	public DrawLineAction()
	{
		super("line",true);
		LayerEnabler.add(this);
	}

	/**
	 * Sets line drawing as the action of the MovieWindow
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(LINE, LINE_TEXT);
	}
}
