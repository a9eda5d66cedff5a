/*
 * Paints a 98 by 98 thumbnail that compares a gray layer rectangle with a dashed blue frame
 * rectangle, scaled down from movie coordinates. setMovieSize fixes the scale and centres the
 * layer rectangle. setOffset moves the frame rectangle and updates the red dx/dy label, and paint
 * draws everything from those static fields. A null point hides the whole guide until a non-null
 * point arrives.
 */
package com.melvanor.gui;

import com.melvanor.CSConst;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class OffsetGuide extends Component implements CSConst {

	static final int WID = 98;
	static final int HGT = 98;
	static final int THIRD = 32;
	static final float THIRD_FLOAT = (float) THIRD;

	Dimension dim;

	static boolean off;
	static OffsetGuide handle;
	static float scale;
	static int swid;
	static int scaledHeight;
	static int x;
	static int y;
	static int xoff, yoff;

	static StringBuffer buf = new StringBuffer();
	static String txt = "";

	public OffsetGuide () {

		handle = this;
		dim = new Dimension(WID, HGT);
	}

	public void update (Graphics g) {

		paint(g);
	}

	public void paint (Graphics g) {
		if (off) {
			return;
		}
		g.setClip(0, 0, WID, HGT);
		g.setColor(Color.white);
		g.fillRect(0, 0, WID, HGT);

		// layer rect

		g.setColor(Color.darkGray);
		g.drawRect(x, y, swid, scaledHeight);
		g.setColor(Color.red);
		g.drawString(txt, 3, HGT - 3);

		// frame rect

		g.setColor(Color.white);
		g.drawRect(xoff, yoff, swid, scaledHeight);

		// blue perimeter line

		g.setClip(xoff, yoff, swid + 1, scaledHeight + 1);
		g.setColor(Color.blue);
		int R = xoff + swid;
		int B = yoff + scaledHeight;
		// Draws dashes 3 pixels long, starting every 6 pixels.
		for (int i = xoff; i < R; i += 6) {
			g.drawLine(i, yoff, i + 3, yoff);
			g.drawLine(i, B, i + 3, B);
		}
		for (int i = yoff; i < B; i += 6) {
			g.drawLine(xoff, i, xoff, i + 3);
			g.drawLine(R, i, R, i + 3);
		}
	}

	/**
	 * Fits the longer side to THIRD and scales the other side to match. For 640 by 480, swid is
	 * 32, scaledHeight is 32*480/640 = 24, x is 33, y is (98-24)/2 = 37 and scale is 0.05. It also
	 * puts the frame back at the resting position.
	 */
	public static void setMovieSize (int W, int H) {

		if (W > H) {
			x = 1 + (THIRD);
			swid = THIRD;
			scaledHeight = THIRD * H / W;
			y = ((HGT - scaledHeight) / 2);
			scale = THIRD_FLOAT / W;
		} else {
			y = 1 + (THIRD);
			scaledHeight = THIRD;
			swid = THIRD * W / H;
			x = ((WID - swid) / 2);
			scale = THIRD_FLOAT / H;
		}

		xoff = x;
		yoff = y;

		if (handle != null) {
			handle.repaint();
		}
	}

	/**
	 * Needs setMovieSize to have run first, so that scale is set. With scale 0.05, the point
	 * 100,-40 gives xoff 38 and yoff 35. The label then reads dx:100 dy:40, because y is negated
	 * for display.
	 */
	public static void setOffset (Point pt) {

		if (pt == null) {
			off = true;
			handle.repaint();
			return;
		} else {
			off = false;
		}

		// scale movie coords down to guide dims

		if (pt.x == 0) {
			xoff = x;
		} else {
			xoff = x + (int) (pt.x * scale);
		}
		if (pt.y == 0) {
			yoff = y;
		} else {
			yoff = y + (int) (pt.y * scale);
		}

		buf.setLength(0);
		buf.append("dx:");
		buf.append(pt.x);
		buf.append(" dy:");
		buf.append (- pt.y);
		txt = buf.toString();

		handle.repaint();
	}

	public Dimension getPreferredSize () {
		return dim;
	}
}
