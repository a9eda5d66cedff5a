/*
 * Turns an AWT Image into PNG bytes on the given stream: the image is first passed through
 * loadImage, then drawn onto an ARGB buffer that ImageIO encodes.
 */
package com.melvanor.png;

import com.melvanor.util.ESUtils;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes an image as PNG, keeping its transparency; the encoding is done by javax.imageio.
 */
public class PNGEncoder {

	Image image;
	OutputStream out;

	public PNGEncoder(Image image,OutputStream out) {
		this.image=image;
		this.out=out;
		}

	public void encodeImage() throws IOException {
		image=ESUtils.loadImage(image);
		// TYPE_INT_ARGB keeps the alpha channel; getWidth(null) and getHeight(null) return -1
		// while an image's size is still unknown.
		BufferedImage bi=new BufferedImage(image.getWidth(null),image.getHeight(null),BufferedImage.TYPE_INT_ARGB);
		bi.getGraphics().drawImage(image,0,0,null);
		// ImageIO.write returns false when no writer fits, and that case is turned into an
		// IOException.
		if (!ImageIO.write(bi,"png",out)) {
			throw new IOException("No PNG writer");
			}
		}
	}
