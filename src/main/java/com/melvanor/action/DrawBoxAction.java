package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * DrawBoxAction
 */
public class DrawBoxAction extends GeneralAction
{
	public DrawBoxAction()
	{
		super("box", true);
		LayerEnabler.add(this);
	}

	/**
	 * Draw a box.
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		// When the layer limit is exceeded no drawing mode is set; the same check guards every
		// drawing action.
		if (Movie.getLayerList().numberExceeded()) return;
		MovieWindow.setAction(BOX, BOX_TEXT);
	}
}
