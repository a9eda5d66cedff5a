/*
 * Panel of four arrow buttons that push the current layer frame just off one edge of the movie
 * screen. The buttons live in static fields so the static doAction and setBoxEnabled can compare
 * and toggle them; building another AlignBox repoints those fields at its new buttons. A click
 * goes through actionPerformed to doAction, which sets the frame's new offset and then updates the
 * selected event's offset.
 */
package com.melvanor.gui;

import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ToolButton;
import com.melvanor.util.VerticalLayout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class AlignBox extends JPanel implements ActionListener
{
	static ToolButton left, right, up, down;

	/**
	 *  Constructor for the AlignBox object
	 */
	public AlignBox()
	{
		setLayout(new VerticalLayout(1, VerticalLayout.CENTER, VerticalLayout.CENTER));
		up = addButton(this, "align_up");
		left =  addButton(this, "align_left");
		right =  addButton(this, "align_right");
		down =  addButton(this, "align_down");
	}


	/**
	 * enable/disable all buttons
	 * @param val
	 */
	public static void setBoxEnabled(boolean val)
	{
		left.setEnabled(val);
		up.setEnabled(val);
		right.setEnabled(val);
		down.setEnabled(val);
	}


	/**
	 * keyRoot serves both as the tooltip key and as the icon file base, so "align_up" loads
	 * "align_up.gif".
	 */
	ToolButton  addButton(Container c, String keyRoot)
	{
		ToolButton b = new ToolButton();
		c.add(b);
		b.setPreferredSize(new Dimension(17,17));
		b.setToolTipText(ESUtils.getString(keyRoot));
		b.setIcon(new ImageIcon(ESUtils.getImageURL(keyRoot + ".gif")));
		b.addActionListener(this);
		return b;
	}

	public void actionPerformed(ActionEvent ev)
	{
		doAction((ToolButton)ev.getSource());
	}


	/**
	 *  Move the current layer frame just off the screen edge matching the button
	 */
	public static void doAction(ToolButton b)
	{
		LayerFrame cf = Movie.getLayerList().getCurrentLayerFrame();
		if(cf == null)
			return;
		Dimension scrn = Movie.getCurrent().getCurrentSize();
		Point pt = cf.getOffset();
		Point p = null;
		// Only one axis changes; on a 176 x 208 screen with offset (10, 20), left gives (-176, 20)
		// and down gives (10, 208).
		if(b == left)
			p = new Point(-scrn.width, pt.y);
		else if(b == right)
			p = new Point(scrn.width, pt.y);
		else if(b == up)
			p = new Point(pt.x, -scrn.height);
		else if(b == down)
			p = new Point(pt.x, scrn.height);
		cf.setOffset(p);
		cf.setSelectedEventOffset();
	}
	
}
