package com.melvanor.action;

import com.melvanor.Movie;
import com.melvanor.util.ESQ;
import com.melvanor.util.ESUtils;

import java.awt.event.ActionEvent;

/**
 * DeleteAction
 */
public class DeleteAction extends GeneralAction
{
	public DeleteAction()
	{
		super("delete");
		MovieEnabler.add(this); // enable toolbar
	}

	/**
	 * Called when the Delete button is pressed. Asks user if he wants to delete
	 * the full movie. If user is OK, all the data is cleared from memory.
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		boolean answer = ESQ.ask(ESUtils.getString2("delete.question"),
			ESUtils.getString("yes"), ESUtils.getString("no"));

		// Declining keeps the movie and its changed flag as they were.
		if (!answer) return;

		Movie.deleteAll();
		// Marked unchanged before newMovie so its change check does not prompt to save the deleted
		// movie.
		Movie.setNotChanged();
		NewAction.newMovie();
	}
}
