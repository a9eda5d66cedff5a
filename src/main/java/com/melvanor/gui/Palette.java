/*
 * Shows a 4 by 4 grid of color swatches that set the drawing color in LayerShapeBar when clicked.
 * The sixteen swatches are created once. Three static methods repaint them with the named set, a
 * gray ramp or a second named set, always through the shared boxes array. getImodeColor maps a
 * color to its index in the named set, whichever set is on screen.
 */
package com.melvanor.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class Palette extends JPanel implements ActionListener {

	/**
	 * Colors are built from packed RGB ints. 255 * 256 gives 0x00FF00, pure green, listed as Lime,
	 * and 128 * 256 * 256 gives 0x800000, listed as Maroon. The order must match inames.
	 */
	static Color icols [] = { Color.black, Color.blue, new Color(255 * 256), new Color(255 * 256 + 255), Color.red, new Color(255 * 256 * 256 + 255), Color.yellow, Color.white, Color.gray, new Color(0 * 256 * 256 + 0 * 256 + 128), new Color((0 * 256 * 256) + (128 * 256) + 0), new Color((0 * 256 * 256) + (128 * 256) + 128), new Color((128 * 256 * 256) + (0 * 256) + 0), new Color((128 * 256 * 256) + (0 * 256) + 128), new Color((128 * 256 * 256) + (128 * 256) + 0), new Color((192 * 256 * 256) + (192 * 256) + 192), };

	static String inames [] = { "Black", "Blue", "Lime", "Aqua", "Red", "Fuschia", "Yellow", "White", "Gray", "Navy", "Green", "Teal", "Maroon", "Purple", "Olive", "Silver", };

	static int currcolor;
	static int targcol = Color.red.getRGB();

	static final Dimension DIM = new Dimension(22, 22);
	static final int NUM = 16;

	static SwingColorButton [] boxes = new SwingColorButton [NUM];
	static String IPP = "IPP";

	/**
	 * Created during static initialization. This works because boxes, icols and inames are
	 * declared above it, so they are already set when the constructor runs.
	 */
	public static Palette handle = new Palette();

	public Palette () {

		setLayout(new GridLayout(4, 4));
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 0));
		for (int i = 0; i < NUM; i++) {
			SwingColorButton b = new SwingColorButton(this, DIM);
			add(b);
			boxes[i] = b;
		}
		setIColors();
	}

	public static SwingColorButton [] getColorButtons () {
		return boxes;
	}

	public static void setIColors () {

		for (int i = 0; i < NUM; i++) {
			boxes[i].setBackground(icols[i], inames[i]);
		}
	}

	public static void setGrayColors () {

		// Gray ramp: black, then 14 grays from 15 to 210 in steps of 15, then white.
		boxes[0].setBackground(Color.black, "Black");

		StringBuffer buf = new StringBuffer();
		int margin = 15;
		int off = margin;
		for (int i = 1; i < NUM - 1; i++) {
			buf.setLength(0);
			buf.append("R:").append(off).append(" G:").append(off).append(" B:").append(off);
			boxes[i].setBackground(new Color(off, off, off), buf.toString());
			off += margin;
		}
		boxes[15].setBackground(Color.white, "White");
	}

	public static void setNormalColors () {

		String names [] = { "Black", "Blue", "Lime", "Aqua", "Red", "Fuschia", "Yellow", "White", "Gray", "Navy", "Green", "Teal", "Maroon", "Purple", "Olive", "Silver", };
		Color cols [] = new Color [] { Color.black, Color.gray, Color.lightGray, Color.blue.darker(), Color.blue, new Color(175,175,255), Color.cyan, Color.magenta, Color.red, Color.red.darker(), Color.orange, Color.yellow, Color.pink, Color.green, Color.green.darker(), Color.white, };

		// Each label spells out the color's RGB values, for example R:175 G:175 B:255 for the
		// light blue entry.
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < NUM; i++) {
			Color c = cols[i];
			buf.setLength(0);
			buf.append("R:").append(c.getRed()).append(" G:").append(c.getGreen()).append(" B:").append(c.getBlue());
			boxes[i].setBackground(c, buf.toString());
		}
	}

	/**
	 * Color.equals also compares alpha. Any color not in icols gives -1, and the result does not
	 * depend on which set is currently shown.
	 */
	public static int getImodeColor (Color c) {

		for (int i = 0; i < icols.length; i++) {
			if (c.equals(icols[i])) {
				return i;
			}
		}
		return -1;
	}

	public void actionPerformed (ActionEvent ae) {
		// All swatches share this listener, and the clicked swatch's background becomes the
		// drawing color.
		LayerShapeBar.setColor(((SwingColorButton) ae.getSource()).getBackground());
	}
}
