/*
 * Holds a font as three small indexes into fixed tables of face, style and size, writes them as
 * three bytes, and builds an AWT Font by looking each index up.
 */
package com.melvanor;

import java.awt.Font;
import java.io.DataOutputStream;
import java.io.IOException;

public class CSFont {

	static String[] cs_faces = {
		"Dialog",
		"Serif",
		"Monospaced"
	};

	static int[] cs_styles = {
		Font.PLAIN,
		Font.BOLD,
		Font.ITALIC,
		Font.BOLD + Font.ITALIC
	};

	static int[] cs_sizes = {10, 12, 14};

	int face, style, size;

	public CSFont( int f, int s, int si) {
		face = f;
		style = s;
		size = si;
	}

	public int getFace( ) {return face;}
	public int getStyle( ) {return style;}
	public int getSize( ) {return size;}

	public void writeFont( DataOutputStream dout) throws IOException {
		dout.writeByte( face);
		dout.writeByte( style);
		dout.writeByte( size);
	}

/**
 * non-scaled (normal) font
 */

	public Font getNormalFont( ) {
		// An index outside its table, such as a size of 3 or a style of 4, throws
		// ArrayIndexOutOfBoundsException here rather than at construction.
		return new Font( cs_faces[ face], cs_styles[ style],
				cs_sizes[ size]);
	}
}
