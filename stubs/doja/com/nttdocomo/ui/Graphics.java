/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.ui;

/** Draws on the AWT graphics of the phone's screen. */
public class Graphics {

	java.awt.Graphics g;

	Graphics(java.awt.Graphics g) {
		this.g = g;
	}

	public static int getColorOfRGB(int r, int gr, int b) {
		return (r << 16) | (gr << 8) | b;
	}

	/** The screen is shown whole once painted, so locking has nothing to hold back. */
	public void lock() {
	}

	public void unlock(boolean forced) {
	}

	public void setColor(int c) {
		g.setColor(new java.awt.Color(c));
	}

	public void setFont(Font f) {
		g.setFont(f.font);
	}

	public void fillRect(int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2);
	}

	public void fillPolygon(int[] x, int[] y, int n) {
		g.fillPolygon(x, y, n);
	}

	/** (x,y) is the baseline's left end. */
	public void drawString(String s, int x, int y) {
		g.drawString(s, x, y);
	}

	public void drawImage(Image i, int x, int y) {
		g.drawImage(i.image, x, y, null);
	}
}
