/*
 * Popup menu listing the palette colours, each item showing the palette button's tooltip text
 * beside a coloured square. Each item's action command is its index into
 * Palette.getColorButtons(). actionPerformed looks the colour up again by that index and passes it
 * to the ColorChooser given at construction.
 */
package com.melvanor.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 *  Show a popup menu of colors
 */
public class ColorPopup extends JPopupMenu implements ActionListener
{
	ColorChooser chooser;
	
	/**
	 *  Constructor for the ColorPopup object
	 */
	public ColorPopup(ColorChooser chooser)
	{
		this.chooser = chooser;
		addColors(this);
	}
	
	/**
	 * add colors to a JMenuItem popup
	 * @param colPop    the popup
	 */
	public static void addColors(JPopupMenu colPop)
	{
		SwingColorButton [] buts = Palette.getColorButtons();
		int sz = buts.length;
		for(int i=0; i<sz; i++)
		{
			JMenuItem mi = new JMenuItem(buts[i].getToolTipText());
			mi.setHorizontalTextPosition(SwingConstants.RIGHT);
			mi.setIcon(new IconSquare(buts[i].getBackground()));
			// The cast requires colPop to be an ActionListener, so passing a plain JPopupMenu to
			// this static method throws ClassCastException.
			mi.addActionListener((ActionListener)colPop);
			mi.setActionCommand(String.valueOf(i));
			colPop.add(mi);
		}
	}

	public void actionPerformed(ActionEvent ev)
	{
		SwingColorButton [] buts = Palette.getColorButtons();
		// The index only maps back to the right colour while the palette keeps the order and
		// length it had when the menu was built.
		Color c = buts[Integer.parseInt(ev.getActionCommand())].getBackground();
		chooser.setChosenColor(c);
	}
}
