package com.melvanor.action;

import com.melvanor.Movie;

import java.awt.event.ActionEvent;

/**
 * InsertStepAction
 */
public class InsertStepAction extends GeneralAction
{
	public static InsertStepAction handle = new InsertStepAction();
	
	public InsertStepAction()
	{
		super("insertstep",true);
	}

	/**
	 * When the button is pressed a step is inserted at the current time frame
	 * 
	 * @param ev
	 *            event passed by swing
	 * 
	 */
	public void actionPerformed(ActionEvent ev)
	{
		Movie.getLayerList().insertAtCurrentTime();
	}
}
