package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.MovieWindow;

import java.awt.event.ActionEvent;

/**
 * HandAction
 */
public class HandAction extends GeneralAction
{
	public HandAction()
	{
		super("hand",true);
		LayerEnabler.add(this);
	}

	/**
	 * actionPerformed method for HandAction
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		// The hand tool has no layer-limit check, unlike the drawing tools.
		MovieWindow.setAction(HAND, HAND_TEXT);
	}
}
