/*
 * Spinner-like panel: a text field plus minus and plus buttons that step an integer by a fixed
 * increment within min and max. The buttons auto-repeat while held, and each repeat arrives as
 * another actionPerformed call. The stepped value lives in curr, while getValue reads the text
 * field, so a typed entry is returned but the buttons still step from curr.
 */
package com.melvanor.util;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NumberBox extends JPanel implements ActionListener {
	ToolButton plus, minus;
	JTextField value;
	NumberListener nl;
	/**
	 * curr is the last value set or stepped to; inc is the step size used by both buttons.
	 */
	int max, min, curr, inc;
	static ImageIcon minusimg = new ImageIcon(ESUtils.getImageURL("minus.gif"));
	static ImageIcon plusimg = new ImageIcon(ESUtils.getImageURL("plus.gif"));

	public NumberBox(String title, int mn, int mx, int i) {
		this(title, mn, mx, i, 0);
	}

	public NumberBox(String title, int mn, int mx, int i, int start) {
		min = mn;
		max = mx;
		inc = i;
		if (title != null) setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
		add(value = new JTextField(6));
		setValue(start);
		add(minus = new ToolButton());
		minus.setIcon(minusimg);
		minus.addActionListener(this);
		minus.setRepeat(true);
		add(plus = new ToolButton());
		plus.setIcon(plusimg);
		plus.addActionListener(this);
		plus.setRepeat(true);
	}

	public void setNumberListener(NumberListener nl) { this.nl = nl; }
	public void setMax(int x) {
		max = x;
		if (getValue() > x) setValue(x);
	}

	public void setUneditable() {
		value.setEditable(false);
		value.setBackground(Color.white);
	}

	public void off() {
		plus.setEnabled(false);
		minus.setEnabled(false);
		value.setText("");
		value.setBackground(Color.lightGray);
		value.setEditable(false);
	}

	public void on() {
		plus.setEnabled(true);
		minus.setEnabled(true);
		value.setBackground(Color.white);
		value.setEditable(true);
		value.setText(String.valueOf(curr));
	}

	public int getValue() {
		String s = value.getText();
		// An empty field, as left by off, reads as 0; unparsable text falls back to curr.
		if (s.equals("")) return 0;
		int x = Integer.MAX_VALUE;
		try { x = Integer.parseInt(s); }
		catch (Exception es) { x = curr; }
		return x;
	}

	public void setValue(int x) {
		curr = x;
		value.setText(String.valueOf(x));
	}

	public void actionPerformed(ActionEvent e) {
		ToolButton lb = (ToolButton) e.getSource();
		// Steps past a bound are dropped, not clamped: with min 0, max 10, inc 3 and curr 9, plus
		// gives 12 and is ignored, while minus gives 6.
		int sv = curr;
		if (lb == minus) {
			sv = sv - inc;
			if (sv < min) return;
		} else {
			sv = sv + inc;
			if (sv > max) return;
		}
		// A listener can veto the step by returning false, which leaves curr and the text
		// unchanged.
		if (nl != null && !nl.numberChanged(this, sv)) return;
		curr = sv;
		value.setText(String.valueOf(curr));
	}
}
