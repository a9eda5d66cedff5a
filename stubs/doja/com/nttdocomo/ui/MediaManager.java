/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.ui;

/** Hands out the application's pictures and sounds by their address. */
public class MediaManager {

	public static MediaSound getSound(String url) {
		return new MediaSound(url);
	}

	public static MediaImage getImage(String url) {
		return new MediaImage(url);
	}
}
