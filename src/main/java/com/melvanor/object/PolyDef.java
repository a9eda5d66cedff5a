/*
 * Stores a polygon's vertices as two parallel coordinate arrays, writes them as a point count
 * followed by x,y pairs, and draws them shifted by the layer's offset.
 */
package com.melvanor.object;

import com.melvanor.CSUtils;
import com.melvanor.LayerFrame;

import java.awt.Graphics;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A polygon: filled (SOLIDPOLY), closed outline (POLY) or open line (POLYLINE). */
public class PolyDef extends ObjectDef {

	int[] x, y;
	int type;

	public PolyDef(LayerFrame f, int[] xp, int[] yp, int n, int type) {
		super(f);
		// Only the first n points are copied, so the caller's arrays may be longer than n and may
		// be reused afterwards.
		x = new int[n];
		y = new int[n];
		System.arraycopy(xp, 0, x, 0, n);
		System.arraycopy(yp, 0, y, 0, n);
		this.type = type;
	}

	public PolyDef(LayerFrame f, DataInputStream dis) throws IOException {
		super(f, dis);
		type = dis.readUnsignedByte();
		// The count precedes the points, and each point is read as x then y, matching the order
		// code writes.
		int n = CSUtils.getInt(dis);
		x = new int[n];
		y = new int[n];
		for (int i = 0; i < n; i++) {
			x[i] = CSUtils.getInt(dis);
			y[i] = CSUtils.getInt(dis);
		}
	}

	public int getID() {
		return POLY_CLASS;
	}

	public int getType() {
		return type;
	}

	public int[] getX() {
		return x;
	}

	public int[] getY() {
		return y;
	}

	public void setX(int[] x) {
		this.x = x;
	}

	public void setY(int[] y) {
		this.y = y;
	}

	public void code(DataOutputStream dos) throws IOException {
		codeHeader(dos);
		dos.writeByte(type);
		// x.length is taken as the point count, so y must be at least as long.
		dos.writeShort(x.length);
		for (int i = 0; i < x.length; i++) {
			dos.writeShort(x[i]);
			dos.writeShort(y[i]);
		}
	}

	public void render(Graphics g, Point offset) {
		int n = x.length;
		// Shifted copies are drawn so that the stored coordinates stay relative to the layer.
		int[] xp = new int[n];
		int[] yp = new int[n];
		for (int i = 0; i < n; i++) {
			xp[i] = x[i] + offset.x;
			yp[i] = y[i] + offset.y;
		}
		g.setColor(color);
		if (type == SOLIDPOLY) {
			g.fillPolygon(xp, yp, n);
		}
		else if (type == POLY) {
			g.drawPolygon(xp, yp, n);
		}
		else {
			g.drawPolyline(xp, yp, n);
		}
	}
}
