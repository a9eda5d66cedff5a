/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.ui;

/** A screen the application paints itself; keys reach it through processEvent. */
public abstract class Canvas extends Frame {

	public abstract void paint(Graphics g);

	public void processEvent(int type, int param) {
	}

	public void repaint() {
		Display.repaint(this);
	}
}
