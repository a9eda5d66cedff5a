/*
 * Square toolbar button that draws a thin rectangle as its border until it is hovered. It can be
 * selectable, where selecting one deselects the one selected before, and it can auto-repeat while
 * held. The selection is kept in the static singleselect, which every ToolButton shares, and is
 * shown by a white background. mousePressed starts the repeat thread, and mouseReleased or
 * mouseExited stops it by clearing canrun.
 */
package com.melvanor.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/*****
 *
 * class ToolButton
 * An LibButton with a small border, singular selectability and
 * the ability to auto-re-call callbacks
 *
 *****/


public class ToolButton extends JButton implements MouseListener, Runnable {
	/**
	 * paintit is true while the mouse is over an enabled button; canrun is read by the repeat
	 * thread.
	 */
	boolean paintit = false, repeat, canrun, selectable, selected;
	static ToolButton singleselect;
	Color original;

	public ToolButton(Action cmd) {
		super(cmd);
		setText(ESUtils.EMPTY);
		setPreferredSize(new Dimension(23, 23));
		addMouseListener(this);
		original = getBackground();
	}

	public ToolButton() {
		super();
		addMouseListener(this);
		original = getBackground();
		setPreferredSize(new Dimension(23, 23));
	}

	public ToolButton(String icon) {
		this();
		if (icon != null) setIcon(new ImageIcon(ESUtils.getImageURL(icon)));
	}

	public ToolButton(String icon, ActionListener l, String tip) {
		this();
		if (icon != null) setIcon(new ImageIcon(ESUtils.getImageURL(icon)));
		if (l != null) addActionListener(l);
		if (tip != null) setToolTipText(tip);
	}

	public void setSelectable(boolean c) { selectable = c; }

	public static void deselectAll() {			// unselect selected
		if (singleselect != null) singleselect.deselect();
	}

	public void deselect() {
		selected = false;
		setBackground(original);
		singleselect = null;
	}

	public void setRepeat(boolean s) { repeat = s; }

	public void run() {
		try {
			// After a 300 ms hold, a click follows every 20 ms, plus the time doClick itself keeps
			// the button pressed, until canrun turns false.
			Thread.sleep(300);
			while (canrun) {
				Thread.sleep(20);
				if (canrun == false) break;
				doClick();
			}
		} catch (Exception e) { }
	}

	public void paintBorder(Graphics g) {
		// Border painting is switched off outside hover, but this override still draws a one-pixel
		// rectangle at the button's edges.
		if (paintit) super.paintBorder(g);
		else g.drawRect(0, 0, getSize().width-1, getSize().height-1);
	}

	public void mouseReleased(MouseEvent e) { canrun = false; }
	public void mouseClicked(MouseEvent e) { }

	public void mouseEntered(MouseEvent e) {
		if (!isEnabled()) return;
		paintit = true;
		setBorderPainted(true);
	}

	public void mouseExited(MouseEvent e) {
		canrun = false;
		paintit = false;
		setBorderPainted(false);
	}

	public void mousePressed(MouseEvent e) {
		if (!isEnabled()) return;
		if (selectable) {
			if (selected) { selected = false; setBackground(original); singleselect = null; }
			else { checkSelection(); selected = true; setBackground(Color.white); }
		}
		if (repeat) { canrun = true; new Thread(this).start(); }
	}

	public void checkSelection() {
		if (singleselect != null) singleselect.deselect();
		singleselect = this;
	}
}
