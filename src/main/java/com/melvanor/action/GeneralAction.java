package com.melvanor.action;

import com.melvanor.CSConst;
import com.melvanor.util.ESUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * GeneralAction is the base class of the actions; it sets the name, icon and
 * tooltip text of the action.
 */
public class GeneralAction extends AbstractAction implements CSConst
{
	// Defines if the action affects the MovieWindow
	boolean isVisibleAction;

	public GeneralAction(String icon)
	{
		this(icon, false);
	}

	/**
	 * Constructor Set icon for the Action and set ShortDescription for tooltip
	 * texts.
	 * 
	 * @param icon
	 *            the key for the action's text and the name of its button image
	 * @param visibleAction
	 *            defines if the actionPerformed effects to MovieWindow when
	 *            pressed
	 */
	public GeneralAction(String icon, boolean visibleAction)
	{
		// The icon key provides both the localized label, prefixed with a space, and the image
		// file name, key plus ".gif".
		super(" " + ESUtils.getString(icon), new ImageIcon(ESUtils
			.getImageURL(icon + ".gif")));

		isVisibleAction = visibleAction;
		// The tooltip uses the same localized text without the leading space.
		putValue(Action.SHORT_DESCRIPTION, ESUtils.getString(icon));
	}

	/**
	 * Dummy method as in GeneralAction there is not yet anything to do when an
	 * action is performed.
	 * 
	 * @param e
	 *            event passed by Swing
	 */
	public void actionPerformed(ActionEvent e)
	{
	}

	/**
	 * @return true if the action affects the MovieWindow.
	 */
	public boolean isVisibleAction()
	{
		return isVisibleAction;
	}
}
