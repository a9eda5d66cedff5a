package com.melvanor.action;

import com.melvanor.Movie;

import java.awt.event.ActionEvent;

/**
 * DeleteForwardAction removes a layer from each time-frame starting from the
 * current one.
 */
public class DeleteForwardAction extends GeneralAction
{
	public DeleteForwardAction()
	{
		super("deleteforward",true);
	}

	/**
	 * Deletes the frames forward from the current one.
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		// Acts without confirmation, unlike the single-step delete.
		Movie.getLayerList().deleteForward();
	}
}
