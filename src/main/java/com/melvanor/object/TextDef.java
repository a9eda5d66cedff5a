/*
 * Holds a text object of a layer frame: its string, font and baseline position. It is written as
 * two coordinates, the UTF string and the font, and drawn one line at a time.
 */
package com.melvanor.object;

import com.melvanor.CSFont;
import com.melvanor.CSUtils;
import com.melvanor.LayerFrame;
import com.melvanor.edit.TextEdit;

import java.awt.Graphics;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

/** Text of one or more lines; (x,y) is the baseline of the first line. */
public class TextDef extends ObjectDef {

	String text;
	CSFont font;
	int x, y;

	public TextDef(LayerFrame f, String text, CSFont font, int x, int y) {
		super(f);
		this.text = text;
		this.font = font;
		this.x = x;
		this.y = y;
	}

	public TextDef(LayerFrame f, DataInputStream dis) throws IOException {
		super(f, dis);
		x = CSUtils.getInt(dis);
		y = CSUtils.getInt(dis);
		text = dis.readUTF();
		// Java evaluates arguments left to right, so the three font bytes reach CSFont in stream
		// order.
		font = new CSFont(dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte());
	}

	public int getID() {
		return TEXT_CLASS;
	}

	public String getText() { return text; }
	public CSFont getCSFont() { return font; }
	public int getXPos() { return x; }
	public int getYPos() { return y; }

	public void setValues(TextEdit te) {
		text = te.getText();
		font = te.getCSFont();
		x = te.getXPos();
		y = te.getYPos();
	}

	public void code(DataOutputStream dos) throws IOException {
		codeHeader(dos);
		dos.writeShort(x);
		dos.writeShort(y);
		// writeUTF throws UTFDataFormatException when the encoded text exceeds 65535 bytes.
		dos.writeUTF(text);
		font.writeFont(dos);
	}

	public void render(Graphics g, Point offset) {
		g.setColor(color);
		g.setFont(font.getNormalFont());
		// The line step comes from the font metrics' height, not from the font size.
		int h = g.getFontMetrics().getHeight();
		int yp = y + offset.y;
		// Returning the delimiters makes each newline a token of its own, so blank lines still
		// advance; "a\n\nb" draws a at y and b at y+2h.
		StringTokenizer st = new StringTokenizer(text, "\n", true);
		while (st.hasMoreTokens()) {
			String line = st.nextToken();
			if (line.equals("\n")) {
				yp += h;
			}
			else {
				g.drawString(line, x + offset.x, yp);
			}
		}
	}
}
