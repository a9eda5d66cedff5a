/*
 * Square toggle button built from an Action, with its text set to ESUtils.EMPTY. Its look-and-feel
 * border is painted only while the mouse is over it.
 */
package com.melvanor.util;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JToggleButton;

/*****
 *
 * class ToolToggleButton
 * a toggle button with border
 *
 *****/

public class ToolToggleButton extends JToggleButton implements MouseListener {
	boolean paintit = false;

	public ToolToggleButton(Action cmd) {
		super(cmd);
		setText(ESUtils.EMPTY);
		setPreferredSize(new Dimension(23, 23));
		addMouseListener(this);
	}

	public void mouseReleased(MouseEvent e) { }
	public void mouseClicked(MouseEvent e) { }
	public void mouseEntered(MouseEvent e) {
		paintit = true;
		setBorderPainted(true);
	}

	public void mouseExited(MouseEvent e) {
		paintit = false;
		setBorderPainted(false);
	}

	public void mousePressed(MouseEvent e) { }
}
