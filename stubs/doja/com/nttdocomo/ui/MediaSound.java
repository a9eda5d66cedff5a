/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.ui;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;

/** A sound from the application's jar or from the server, read when it is used. */
public class MediaSound {

	String url;
	byte[] data;

	MediaSound(String url) {
		this.url = url;
	}

	public void use() throws Exception {
		InputStream in = Connector.openInputStream(url);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
		in.close();
		data = out.toByteArray();
	}
}
