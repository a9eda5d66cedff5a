/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.ui;

/** The standby i-appli (504i). */
public abstract class MApplication extends IApplication {

	/** Puts the application on standby: this stand-in hides its window. */
	public void deactivate() {
		if (Display.window != null) Display.window.setVisible(false);
	}
}
