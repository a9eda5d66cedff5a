package com.melvanor.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 *  square icon based in color
 */
public class IconSquare implements Icon
{
	Color color;
	static final int ICON_DIM = 12;

	/**
	 *  Constructor for the IconSquare object
	 */
	public IconSquare(Color col)
	{
		color = col;
	}


	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		// A null color draws nothing.
		if(color == null)
			return;
		Color oldCol = g.getColor();
		g.setColor(color);
		// Fills the whole 12x12 square with a raised 3D rectangle and then restores the previous
		// Graphics color.
		g.fill3DRect(x, y, getIconWidth(), getIconHeight(), true);
		g.setColor(oldCol);
	}


	/**
	 *  Gets the iconWidth attribute of the Icon object
	 * @return    The iconWidth value
	 */
	public int getIconWidth()
	{
		return ICON_DIM;
	}


	/**
	 *  Gets the iconHeight attribute of the Icon object
	 * @return    The iconHeight value
	 */
	public int getIconHeight()
	{
		return ICON_DIM;
	}
}
