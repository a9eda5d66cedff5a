/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.util;

/** This stand-in has no telephone: it says which number the application calls. */
public class Phone {

	public static void call(String number) {
		System.out.println("call: " + number);
	}
}
