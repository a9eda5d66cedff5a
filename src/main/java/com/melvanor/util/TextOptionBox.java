/*
 * Panel with yes and no checkboxes in one ButtonGroup, so they act as a pair of radio choices,
 * above a text field that is usable only while yes is chosen. It starts on no, with the field gray
 * and disabled. setText maps empty text to no, and getText maps no to empty text.
 */
package com.melvanor.util;

import com.melvanor.CSConst;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*****
 *
 * class TextOptionBox
 * Option panel with text
 *
 *****/

public class TextOptionBox extends JPanel implements ActionListener, CSConst {
	JTextField txt;
	JCheckBox yes, no;

	public TextOptionBox(String title, String ok, String nok, String txtT) {
		if (title != null)
			setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
		setLayout(new BorderLayout());
		JPanel p = new JPanel();
		p.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 1));
		ButtonGroup g = new ButtonGroup();
		// Null labels fall back to the localized yes and no strings.
		if (ok == null) ok = ESUtils.getString("yes");
		yes = new JCheckBox(ok);
		p.add(yes);
		g.add(yes);
		yes.addActionListener(this);
		if (nok == null) nok =ESUtils.getString("no");
		no = new JCheckBox(nok);
		p.add(no);
		g.add(no);
		no.addActionListener(this);
		add(p, BorderLayout.NORTH);
		no.setSelected(true);

		p = new JPanel();
		if (txtT != null) p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), txtT));
		p.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 1));
		p.add(txt = new JTextField(12));
		txt.setBackground(Color.lightGray);
		txt.setEnabled(false);
		add(p, BorderLayout.CENTER);
	}

	public void setText(String s) {
		// Programmatic setSelected fires no ActionEvent, so this method sets the field's state
		// itself.
		if (s == null || s.equals("")) {
			no.setSelected(true);
			txt.setText("");
			txt.setBackground(Color.lightGray);
			txt.setEnabled(false);
		} else {
			yes.setSelected(true);
			txt.setEnabled(true);
			txt.setBackground(Color.white);
			txt.setText(s);
		}
	}

	public String getText() {
		if (no.isSelected()) return "";
		return txt.getText();
	}

	public void actionPerformed(ActionEvent ae) {
		if (no.isSelected()) {
			// Choosing no clears the text, so switching back to yes shows an empty field.
			txt.setText("");
			txt.setBackground(Color.lightGray);
			txt.setEnabled(false);
		} else {
			txt.setBackground(Color.white);
			txt.setEnabled(true);
		}
	}
}
