package com.melvanor.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Draws every list row with the dialog's single icon beside the default text rendering.
 */
class LRenderer extends DefaultListCellRenderer {

	private final LibrarySelectionDialog dialog;

	LRenderer (LibrarySelectionDialog d) {
		dialog = d;
	}

	public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		Component component = super.getListCellRendererComponent (list, value, index, isSelected, cellHasFocus);
		// The icon is set on the renderer itself, which is the component super returned.
		setIcon(dialog.icon);
		return component;
	}
}
