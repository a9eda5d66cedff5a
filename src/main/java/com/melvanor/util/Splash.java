/*
 * Window showing one image at its natural size, centered on the screen, drawn at its top left
 * corner.
 */
package com.melvanor.util;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;

public class Splash extends Window {
	Image img;

	public Splash(Frame f, String name) {
		super(f);
		img = ESUtils.getSystemImage(name);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// The image size must be known here, because getWidth returns -1 while the image is
		// loading.
		int w = img.getWidth(null);
		int h = img.getHeight(null);
		setSize(w, h);
		setLocation((d.width-w)/2, (d.height-h)/2);
		setVisible(true);
	}

	public void paint(Graphics g) {
		g.drawImage(img, 0, 0, null);
	}
}
