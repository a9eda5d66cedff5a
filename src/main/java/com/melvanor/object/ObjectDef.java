package com.melvanor.object;

import com.melvanor.CSConst;
import com.melvanor.CSUtils;
import com.melvanor.LayerFrame;
import com.melvanor.gui.LayerShapeBar;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One drawn object of a layer frame. Each record starts with the object's id byte and its colour
 * (three bytes); the stream constructors are called after the id byte has been read.
 */
public abstract class ObjectDef implements Paintable, CSConst {

	LayerFrame frame;
	Color color;

	protected ObjectDef(LayerFrame f) {
		frame = f;
		// A new object takes the colour chosen in the shape bar at that moment.
		color = LayerShapeBar.getColor();
	}

	protected ObjectDef(LayerFrame f, DataInputStream dis) throws IOException {
		frame = f;
		// Reads the three colour bytes that follow the id byte.
		color = CSUtils.decodeColor(dis);
	}

	public abstract int getID();

	public abstract void code(DataOutputStream dos) throws IOException;

	/** Writes the id byte and the colour that start every record. */
	void codeHeader(DataOutputStream dos) throws IOException {
		// Only the low 8 bits of the id are written. Every code() has to call this first, so a
		// reader finds the id and then the colour.
		dos.writeByte(getID());
		CSUtils.codeColor(color, dos);
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color c) {
		color = c;
	}
}
