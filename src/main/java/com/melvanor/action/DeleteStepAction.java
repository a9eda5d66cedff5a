package com.melvanor.action;

import com.melvanor.Movie;
import com.melvanor.util.ESQ;
import com.melvanor.util.ESUtils;

import java.awt.event.ActionEvent;

/**
 * DeleteStep
 */
public class DeleteStepAction extends GeneralAction
{
	public static DeleteStepAction handle = new DeleteStepAction();

	public DeleteStepAction()
	{
		super("deletestep",true);
	}

	/**
	 * Deletes the current time frame after asking confirmation from the user.
	 * 
	 * @param ev
	 *            event to be processed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		boolean answer = ESQ.ask(ESUtils.getString2("confirm.step.del"),
			ESUtils.getString("yes"), ESUtils.getString("no"));

		// Only a confirmed answer removes the time frame.
		if (!answer) return;

		Movie.getLayerList().deleteCurrentTime();
	}
}
