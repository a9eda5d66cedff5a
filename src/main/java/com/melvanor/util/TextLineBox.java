/*
 * Panel pairing a checkbox with a text field that is enabled only while the box is checked. The
 * caller passes in the ButtonGroup, so several such panels can share one group and only one of
 * their checkboxes is checked at a time. Each checkbox change reaches update through stateChanged,
 * which sets the field's state from the checkbox again.
 */
package com.melvanor.util;

import com.melvanor.CSConst;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TextLineBox extends JPanel implements ChangeListener, CSConst {
	JTextField txt;
	JCheckBox choice;

	public TextLineBox(String title, ButtonGroup g) {
		setBorder(BorderFactory.createEtchedBorder());
		setLayout(new BorderLayout());
		JPanel top = new JPanel();
		top.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));
		top.add(choice = new JCheckBox(title));
		g.add(choice);
		choice.addChangeListener(this);
		add(top, BorderLayout.NORTH);
		JPanel middle = new JPanel();
		middle.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		middle.add(txt = new JTextField(14));
		// The checkbox starts unchecked, so the field starts cleared, gray and disabled.
		off();
		add(middle, BorderLayout.CENTER);
	}

	public boolean isSelected() {
		return choice.isSelected();
	}

	public void setState(String val) {
		if (val == null) {
			choice.setSelected(false);
			off();
			return;
		}
		choice.setSelected(true);
		on();
		txt.setText(val);
	}

	void on() {
		txt.setEnabled(true);
		txt.setBackground(Color.white);
	}

	void off() {
		// Turning off discards any typed text, so checking the box again shows an empty field.
		txt.setText("");
		txt.setBackground(Color.lightGray);
		txt.setEnabled(false);
	}

	public String getText() {
		// While unchecked this returns empty text, whatever the field holds.
		if (!choice.isSelected()) return "";
		return txt.getText();
	}

	public void stateChanged(ChangeEvent e) {
		update();
	}

	public void update() {
		if (choice.isSelected()) on(); else off();
	}
}
