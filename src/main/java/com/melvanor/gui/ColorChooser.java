package com.melvanor.gui;

import java.awt.Color;

/**
 *  Generic color chooser interface to handle JColorchooser and PopupMenu
 */
public interface ColorChooser
{
	/**
	 * Receives the color the user picked from either a chooser dialog or a popup menu.
	 */
	void setChosenColor(Color c);
}
