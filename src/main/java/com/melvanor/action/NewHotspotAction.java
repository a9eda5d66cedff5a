package com.melvanor.action;

import com.melvanor.HotspotDialog;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;
import com.melvanor.util.ESUtils;

import java.awt.event.ActionEvent;

/**
 * NewHotspotAction pops up a dialog where the user can choose the action to be
 * done by the Hotspot.
 */
public class NewHotspotAction extends GeneralAction
{
	/**
	 * NewHotspotAction constructor
	 */
	public NewHotspotAction()
	{
		super("newhotspot");
	}

	/**
	 * When "new Hotspot" action is chosen a dialog is shown where the user can
	 * enter his wanted values
	 * 
	 * @param e
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent e)
	{
		MovieWindow.clearAction();
		// A unique name based on the localized hotspot word keeps the new hotspot from clashing
		// with existing layer names.
		new HotspotDialog(Movie.getLayerList().getUniqueName(
			ESUtils.getString2("hotspot")));
	}
}
