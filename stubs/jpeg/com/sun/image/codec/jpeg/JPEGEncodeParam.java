/*
 * Stand-in for the JDK's removed com.sun.image.codec.jpeg package (gone since JDK 7): the JPEG
 * quality that JPEGImageEncoder hands on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

	float quality = 0.75f;

	/** quality from 0 to 1; forceBaseline has no effect, javax.imageio writes baseline JPEGs. */
	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = quality;
	}
}
