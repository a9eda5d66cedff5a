package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;

import java.awt.event.ActionEvent;

/**
 * DownAction
 */
public class DownAction extends GeneralAction
{
	public static DownAction handle = new DownAction();

	public DownAction()
	{
		super("down");
		LayerEnabler.add(this);
	}

	/**
	 * Move current layer downwards, i.e change the position of the selected
	 * layer by one.
	 * 
	 * @param ev
	 *            event passed by the swing system.
	 */
	public void actionPerformed(ActionEvent ev)
	{
		// The argument -1 moves the selected layer one position down.
		Movie.getLayerList().changePosition(-1);
	}
}
