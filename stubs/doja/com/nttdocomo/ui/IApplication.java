/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.ui;

/** The i-appli: DoJaHost makes it from the jam's AppClass and starts it. */
public abstract class IApplication {

	static String sourceURL;

	public abstract void start();

	/** The address of the folder the application came from. */
	public String getSourceURL() {
		return sourceURL;
	}

	public static void setSourceURL(String url) {
		sourceURL = url;
	}

	public void terminate() {
		// Exits the JVM, not only the i-appli.
		System.exit(0);
	}

	/** This stand-in has no browser: it says which page the application opens. */
	public void launch(int type, String[] args) {
		System.out.println("launch browser: " + args[0]);
	}
}
