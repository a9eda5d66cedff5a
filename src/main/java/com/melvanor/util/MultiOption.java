/*
 * Builds a bordered panel of mutually exclusive radio buttons, one per option string, with an
 * optional icon in front, and tracks the chosen index in current. A click runs actionPerformed,
 * which finds the selected button and notifies the optional MultiOptionListener. setOption moves
 * the selection without notifying it, since setSelected fires no ActionEvent.
 */
package com.melvanor.util;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/*****
 *
 * class MultiOption
 * Implements an edit box for choosing from multiple options
 *
 *****/

public class MultiOption extends JPanel implements ActionListener {
	JRadioButton[] jrb;
	MultiOptionListener mol;
	/**
	 * lastIndex is the highest valid button index, options.length minus one; current is the index
	 * last seen selected, starting at 0.
	 */
	int current, lastIndex;

	public MultiOption(String i, String title, String[] options) { this(i, title, options, null); }
	public MultiOption(String title, String[] options) { this(null, title, options, null); }

	public MultiOption(String i, String title, String[] options, MultiOptionListener mo) {
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
		mol = mo;
		setLayout(new FlowLayout(FlowLayout.CENTER, 3, 5));
		if (i != null) add(new JLabel(new ImageIcon(ESUtils.getImageURL(i))));
		add(new Dummy(10));
		ButtonGroup group = new ButtonGroup();
		JRadioButton jb;
		// For three options the array gets length 3, then lastIndex drops to 2, so both loops
		// cover indexes 0 to 2.
		lastIndex = options.length;
		jrb = new JRadioButton[lastIndex];
		--lastIndex;
		for (int which = 0; which<=lastIndex; which++) {
			jb = new JRadioButton(options[which]);
			jrb[which] = jb;
			jb.addActionListener(this);
			group.add(jb);
			add(jb);
		}

		// options must hold at least one entry, because the first button is selected by default.
		jrb[0].setSelected(true);
		current = 0;
	}

	public void actionPerformed(ActionEvent e) {
		for (int which = 0; which<=lastIndex; which++) {
			if (jrb[which].isSelected()) {
				current = which;
				break;
			}
		}
		if (mol != null) mol.changedOption(this);
	}

	public void setOption(int n) {
		// Indexes above lastIndex are ignored and the selection stays as it was.
		if (n > lastIndex) return;
		current = n;
		jrb[current].setSelected(true);
	}

	public int getOption() { return current; }
}
