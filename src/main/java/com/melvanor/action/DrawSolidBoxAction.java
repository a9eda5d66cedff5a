package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawSolidBoxAction
 */
public class DrawSolidBoxAction extends GeneralAction
{
	public DrawSolidBoxAction()
	{
		super("solidbox",true);
		LayerEnabler.add(this);
	}

	/**
	 * actionPerformed method for DrawSolidBox
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(SOLIDBOX, SOLIDBOX_TEXT);
	}
}
