/*
 * Shows a cursor position readout in a centered label. Any code can update it through static
 * methods that act on the most recently built instance.
 */
package com.melvanor.gui;

import com.melvanor.CSConst;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PositionText extends JLabel implements CSConst {
	static StringBuffer buf = new StringBuffer();
	static String txt = "";
	static PositionText handle;
	Dimension psz;
	
	public PositionText() {
		super(" ", SwingConstants.CENTER);		// use space to fix approx size
		handle = this;
		// Preferred size is captured once from the single-space text, so later text changes do not
		// resize the layout.
		psz = getPreferredSize();
	}
	
	public static void clear() {
		handle.setText("");
	}
	
	public static void setPosition(int x, int y) {
		buf.setLength(0);
		buf.append("x: ");
		// x is shown one-based and y as passed; for (0, 5) the label reads "x: 1  y: 5".
		buf.append(x + 1);
		buf.append("  y: ");
		buf.append(y);
		handle.setText(buf.toString());
	}
	
	public Dimension getPreferredSize() {
		// Until the constructor stores psz, it is null, so the label's own size is used.
		if (psz == null)
			return super.getPreferredSize();
		return psz;
	}
}
