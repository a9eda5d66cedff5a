package com.melvanor.action;

import com.melvanor.Movie;

import java.awt.event.ActionEvent;

/**
 * NewAction
 */
public class NewAction extends GeneralAction
{
	public NewAction()
	{
		super("new");
	}

	/**
	 * When New button is pressed a new movie is started.
	 * 
	 * @param e
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent e)
	{
		newMovie();
	}

	/**
	 * Checks if the current movie has changed, then clears it, enables menus
	 * and sets data not changed.
	 */
	public static void newMovie()
	{
		// Runs before clearing so the changed movie is checked before its data is lost.
		Movie.checkIfChanged();
		Movie.clear();
		MovieEnabler.setEnabled(true);
		// The new empty movie starts out unchanged.
		Movie.setNotChanged();
	}
}
