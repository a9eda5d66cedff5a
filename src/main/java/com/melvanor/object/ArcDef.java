/*
 * Holds one arc, circle or ellipse shape of a layer frame, writes it as a record and reads it
 * back, and draws it shifted by the layer's offset. After the shared header, the record holds the
 * type byte and then six shorts: x, y, width, height, start and extent. The stream constructor
 * reads them back in that same order.
 */
package com.melvanor.object;

import com.melvanor.CSUtils;
import com.melvanor.LayerFrame;

import java.awt.Graphics;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** An arc, circle or ellipse in its bounding box: outline (CIRCLE) or filled (SOLIDCIRCLE). */
public class ArcDef extends ObjectDef {

	/**
	 * start and end are in degrees, as the Graphics arc calls take them: start is counted
	 * counterclockwise from three o'clock, and end is the angular extent from there; type is only
	 * ever compared with CIRCLE.
	 */
	int x, y, width, height, start, end, type;

	public ArcDef(LayerFrame f, int x, int y, int w, int h, int start, int end, int type) {
		super(f);
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		this.start = start;
		this.end = end;
		this.type = type;
	}

	public ArcDef(LayerFrame f, DataInputStream dis) throws IOException {
		super(f, dis);
		// The colour has already been read by the superclass constructor, so the fields follow in
		// the order code writes them.
		type = dis.readUnsignedByte();
		x = CSUtils.getInt(dis);
		y = CSUtils.getInt(dis);
		width = CSUtils.getInt(dis);
		height = CSUtils.getInt(dis);
		start = CSUtils.getInt(dis);
		end = CSUtils.getInt(dis);
	}

	public int getID() {
		return ARC_CLASS;
	}

	public int getType() { return type; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public int getStart() { return start; }
	public int getEnd() { return end; }

	public void setX(int v) { x = v; }
	public void setY(int v) { y = v; }
	public void setWidth(int v) { width = v; }
	public void setHeight(int v) { height = v; }
	public void setStart(int v) { start = v; }
	public void setEnd(int v) { end = v; }

	public void code(DataOutputStream dos) throws IOException {
		codeHeader(dos);
		dos.writeByte(type);
		// Each value goes out as a 16-bit short, so only its low 16 bits are stored.
		dos.writeShort(x);
		dos.writeShort(y);
		dos.writeShort(width);
		dos.writeShort(height);
		dos.writeShort(start);
		dos.writeShort(end);
	}

	/** end is the arc's extent in degrees, as drawArc takes it. */
	public void render(Graphics g, Point offset) {
		g.setColor(color);
		// Any type other than CIRCLE is filled; a whole ellipse is start 0 and end 360.
		if (type == CIRCLE) {
			g.drawArc(x + offset.x, y + offset.y, width, height, start, end);
		}
		else {
			g.fillArc(x + offset.x, y + offset.y, width, height, start, end);
		}
	}
}
