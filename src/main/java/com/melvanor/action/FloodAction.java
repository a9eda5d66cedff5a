package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * FloodAction do a flood fill.
 */
public class FloodAction extends GeneralAction
{
	public FloodAction()
	{
		super("flood", true);
		LayerEnabler.add(this); // enable button in toolbar
	}

	/**
	 * actionPerformed does a flood fill using MovieWindow flood methods.
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;

		MovieWindow.clearAction();
		// flood sets the undo mark, so the fill can be undone as one step.
		MovieWindow.flood();
	}
}
