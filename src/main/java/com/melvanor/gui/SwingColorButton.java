/*
 * Draws a flat colour swatch button whose tooltip reports its colour as RGB values, optionally
 * prefixed by a name. It paints itself as a filled rectangle with a light grey 3D border.
 * processMouseEvent tracks an up flag so the border looks raised while the mouse hovers and sunken
 * when the button is pressed or the mouse has left.
 */
package com.melvanor.gui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

public class SwingColorButton extends JButton {
	Dimension prefdim;
	boolean up;
	String name;

	public SwingColorButton(ActionListener listener, Dimension prefdim) {
		this(listener, prefdim, null);
	}

	public SwingColorButton(ActionListener listener, Dimension prefdim, String name) {
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		this.prefdim = prefdim;
		setPreferredSize(prefdim);
		addActionListener(listener);
		setBorderPainted(false);
		this.name = name;
	}
	
	public void setBackground(Color color, String tip) {
		setToolTipText(tip);
		super.setBackground(color);
	}

	/**
	 * Builds the tooltip from the colour itself; white on a button named "Fill" gives "Fill  R:255
	 * G:255 B:255".
	 */
	public void setBackground(Color color) {
		String tip;
		if (name == null)
			tip = "R:" + color.getRed() + " G:" + color.getGreen() + " B:" + color.getBlue();
		else
			tip = name + "  R:" + color.getRed() + " G:" + color.getGreen() + " B:" + color.getBlue();
		setToolTipText(tip);
		super.setBackground(color);
	}
	
	public void paintComponent(Graphics g) {
		g.setColor(getBackground());
		// Fills and outlines using the stored preferred size; the border is drawn raised when up
		// is true.
		g.fillRect(0, 0, prefdim.width, prefdim.height);
		g.setColor(Color.lightGray);
		g.draw3DRect(0,0,prefdim.width-1,prefdim.height-1, up);
	}
	
	public void processMouseEvent(MouseEvent e) {
		switch (e.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				up = false;
				// The parent repaints so the whole swatch and its border redraw with the new
				// state.
				getParent().repaint();
				break;
			case MouseEvent.MOUSE_RELEASED:
				up = true;
				getParent().repaint();
				// A release outside the button returns before the superclass handles it, so no
				// action is fired for a drag-off.
				if (contains(e.getX(), e.getY()) == false)
					return;
				break;
			case MouseEvent.MOUSE_ENTERED:
				up = true;
				getParent().repaint();
				break;
			case MouseEvent.MOUSE_EXITED:
				up = false;
				getParent().repaint();
				break;
		}
		super.processMouseEvent(e);
	}
}
