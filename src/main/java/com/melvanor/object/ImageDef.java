package com.melvanor.object;

import com.melvanor.CSUtils;
import com.melvanor.LayerFrame;
import com.melvanor.MovieWindow;
import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * An image at (x,y), its top left corner. The picture is a movie resource: a file on disk until the
 * movie is saved, then an entry of the saved zip.
 */
public class ImageDef extends ObjectDef {

	int x, y;
	Image image;
	Resource resource;

	/**
	 * image and resource stay null until setImage, which must come before getImageName, save or
	 * code.
	 */
	public ImageDef(LayerFrame f, int x, int y) {
		super(f);
		this.x = x;
		this.y = y;
	}

	/** Reads the record of a movie or a layer library; zip is that file, which holds the image. */
	public ImageDef(LayerFrame f, DataInputStream dis, File zip) throws IOException {
		super(f, dis);
		x = CSUtils.getInt(dis);
		y = CSUtils.getInt(dis);
		// The record holds only the resource name; the picture itself is loaded from the zip right
		// away.
		resource = new Resource(dis.readUTF(), zip);
		image = ZipUtils.getImage(resource);
	}

	public int getID() {
		return IMAGE_CLASS;
	}

	public void setImage(Image image, File file) {
		// The old picture is flushed before it is replaced, to free what it holds.
		flush();
		this.image = image;
		resource = new Resource(file);
	}

	public int getXloc() { return x; }
	public int getYloc() { return y; }
	public void setXloc(int v) { x = v; }
	public void setYloc(int v) { y = v; }

	public String getImageName() {
		return resource.getName();
	}

	public Resource getImageResource() {
		return resource;
	}

	public void flush() {
		if (image != null) {
			image.flush();
		}
	}

	/** Writes the record of a layer library, whose writer stores the image itself. */
	public void save(DataOutputStream dos) throws IOException {
		codeHeader(dos);
		// Coordinates are written as shorts; only the low 16 bits are kept.
		dos.writeShort(x);
		dos.writeShort(y);
		dos.writeUTF(resource.getName());
	}

	/** Writes the record into a movie, whose save then copies the image into the zip. */
	public void code(DataOutputStream dos) throws IOException {
		// The resource is registered before the record is written. The record carries just the
		// name.
		ZipUtils.addResource(resource);
		save(dos);
	}

	public void render(Graphics g, Point offset) {
		// The movie window is the observer, so it is repainted as the image's pixels arrive.
		g.drawImage(image, x + offset.x, y + offset.y, MovieWindow.handle);
	}
}
