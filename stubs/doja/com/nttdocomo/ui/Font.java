/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.ui;

/** A font of the phone, chosen by face, style and size bits. */
public class Font {

	public static final int FACE_SYSTEM = 0x71000000, STYLE_PLAIN = 0x70100000, STYLE_BOLD = 0x70110000,
		STYLE_ITALIC = 0x70120000, SIZE_SMALL = 0x70000100, SIZE_MEDIUM = 0x70000200, SIZE_LARGE = 0x70000300;

	java.awt.Font font;

	public static Font getFont(int type) {
		Font f = new Font();
		int style = ((type & 0x10000) != 0 ? java.awt.Font.BOLD : 0) | ((type & 0x20000) != 0 ? java.awt.Font.ITALIC : 0);
		f.font = new java.awt.Font("Dialog", style, 6 + 4 * ((type >> 8) & 3));
		return f;
	}

	public int getHeight() {
		return new java.awt.Canvas().getFontMetrics(font).getHeight();
	}
}
