package com.melvanor.action;

import com.melvanor.ButtonActionDialog;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;
import com.melvanor.util.ESUtils;

import java.awt.event.ActionEvent;

/**
 * NewButtonAction pops up a dialog where the user can choose the action to be
 * done by the Button
 */
public class NewButtonAction extends GeneralAction
{
	public NewButtonAction()
	{
		super("newbutton");
	}

	/**
	 * This method clears the mouse action from the MovieWindow area and shows
	 * the button dialog with a unique name for the new button.
	 * 
	 * @param e
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent e)
	{
		MovieWindow.clearAction();
		// A fresh unique name based on the localized button word keeps the new button from
		// clashing with existing layer names.
		new ButtonActionDialog(Movie.getLayerList().getUniqueName(
			ESUtils.getString2("button")));
	}
}
