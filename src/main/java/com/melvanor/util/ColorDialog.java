/*
 * Panel that picks a color either from a full JColorChooser dialog or from a ColorPopup, which
 * receives this panel as its ColorChooser. The chosen color is shown as the background of a small
 * read-only text field.
 */
package com.melvanor.util;

import com.melvanor.gui.ColorChooser;
import com.melvanor.gui.ColorPopup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Panel for choosing a color
 */

public class ColorDialog extends JPanel implements ActionListener,ColorChooser
{
	ToolButton colorMenu;
	ToolButton color;
	/**
	 * The text field's background is the only store of the chosen color; getChosenColor reads it
	 * back and setChosenColor ignores null, keeping the last color.
	 */
	JTextField curr;

	public ColorDialog(String header)
	{
		if (header!=null) {
			TitledBorder tb = BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),header);
			setBorder(tb);
		}
		curr = new JTextField(4);
		add(curr);
		curr.setEditable(false);
		// color choice menu
		ToolButton but = new ToolButton("colormenu.gif",this,
			ESUtils.getString3("color.menu"));
		add(but);
		colorMenu = but;
		// color chooser
		but = new ToolButton("colors.gif",this,
			ESUtils.getString3("color"));
		add(but);
		color = but;
	}

	public void actionPerformed(ActionEvent evt)
	{
		ToolButton but = (ToolButton)evt.getSource();
		if (but==color) {
			Color c = JColorChooser.showDialog(
				null,ESUtils.getString("set.color"),curr.getBackground());
			if (c!=null)
				setChosenColor(c);
		}
		else if (but==colorMenu) {
			ColorPopup cp = new ColorPopup(this);
			Dimension pd = cp.getPreferredSize();
			int prefHEIGHT = 10;
			// Places the popup above the button with its bottom 10 pixels overlapping it; a popup
			// 200 pixels tall goes at y=-190.
			cp.show(but,1,prefHEIGHT-pd.height);
		}
	}

    /**
     * Return chosen color.
     */
    public Color getChosenColor()
	{
		return curr.getBackground();
	}

    /**
     * Set new color
     */
    public void setChosenColor(Color c)
	{
		if (c!=null)
			curr.setBackground(c);
	}

}
