/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.ui;

/** A screen of the application, with the labels of its two soft keys. */
public class Frame {

	String[] softLabels = {"", ""};

	public void setSoftLabel(int key, String label) {
		softLabels[key] = label;
		Display.update(this);
	}

	public int getWidth() {
		return Display.WIDTH;
	}

	public int getHeight() {
		return Display.HEIGHT;
	}
}
