package com.melvanor.action;

import com.melvanor.AppWindow;
import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;
import com.melvanor.util.ESQ;
import com.melvanor.util.ESUtils;

import java.awt.event.ActionEvent;

/**
 * CleanLayerAction
 */
public class CleanLayerAction extends GeneralAction
{
	public CleanLayerAction()
	{
		super("cleanlayer",true);
		LayerEnabler.add(this);
	}

	/**
	 * When the clean action is performed the user is asked a confirmation
	 * question and (depending on the answer) the current layer frame is cleaned.
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		boolean answer = ESQ.ask(ESUtils.getString2("clean.layer.question"),
			ESUtils.getString("yes"), ESUtils.getString("no"));

		// A negative answer leaves the frame untouched; nothing is cleared and the window is not
		// refreshed.
		if (!answer) return;

		// Pending mouse action is reset before cleaning so a half-drawn shape is not applied to
		// the emptied frame.
		MovieWindow.clearAction(); // Reset mouse-events
		Movie.getLayerList().getCurrentLayerFrame().clean(); // take stuff from
																									// frame
		AppWindow.refresh();
	}
}
