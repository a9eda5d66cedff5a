/*
 * Static helpers for colors and binary streams: a grid color derived from a background, a signed
 * short read, and a color written or read as three bytes.
 */
package com.melvanor;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CSUtils {

/**
 * a grid color should be very close to the background
 */

	public static Color getGridColor( Color c) {
		Color light = null;
		int bandc = 0;
		// Counting the channels below 100 picks the branch: two or more dark channels mean a dark
		// background, so each channel is lightened; otherwise all three are scaled to 70 percent.
		if ( c.getRed() < 100) bandc++;
		if ( c.getGreen() < 100) bandc++;
		if ( c.getBlue() < 100) bandc++;
		if ( bandc > 1) {
			// Example: a red of 30 gives 30 + (255 - 60) / 3 = 95, so a dark channel moves about a
			// third of the way toward white.
			bandc = c.getRed() +
				((255 - 2*c.getRed()) /3);
			if ( bandc > 255) bandc = 255;
			char r,g,b;
			r = (char)bandc;
			bandc = c.getGreen() +
				((255 - 2*c.getGreen()) /3);
			if ( bandc > 255) bandc = 255;
			g = (char)bandc;
			bandc = c.getBlue() +
				((255 - 2*c.getBlue()) /3);
			if ( bandc > 255) bandc = 255;
			b = (char)bandc;
			light = new Color( r, g, b);}
		else
			light = new Color( (int)(0.7*c.getRed()),
				(int)(0.7*c.getGreen()),
				(int)(0.7*c.getBlue()));
		return light;
	}

	public static int getInt( DataInputStream din) throws IOException {
		// readShort sign-extends, so a value above 32767 written with writeShort comes back
		// negative.
		return din.readShort();
	}

	public static void codeColor( Color c, DataOutputStream dout) throws IOException {
		dout.writeByte( c.getRed());
		dout.writeByte( c.getGreen());
		dout.writeByte( c.getBlue());
	}

	public static Color decodeColor( DataInputStream din) throws IOException {
		return new Color( din.readUnsignedByte(),
				din.readUnsignedByte(),
				din.readUnsignedByte());
	}
}
