/*
 * Stand-in for the JDK's removed com.sun.image.codec.jpeg package (gone since JDK 7): only the
 * members BuildConversion calls, handing the encoding on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}
}
