/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.ui;

import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.microedition.io.Connector;

/** A picture from the application's jar or from the server, read when it is used. */
public class MediaImage {

	String url;
	Image image;

	MediaImage(String url) {
		this.url = url;
	}

	public void use() throws Exception {
		InputStream in = Connector.openInputStream(url);
		image = new Image();
		image.image = ImageIO.read(in);
		in.close();
	}

	public Image getImage() {
		return image;
	}
}
