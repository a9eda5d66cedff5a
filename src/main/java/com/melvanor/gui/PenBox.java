/*
 * Offers three toggle buttons that pick a pen width of 1, 2 or 3, and exposes the choice through a
 * static getter. Clicks go through actionPerformed, which sets the shared width and moves the
 * white highlight from the previously chosen button to the clicked one. The previous button gets
 * back the default background saved at construction.
 */
package com.melvanor.gui;

import com.melvanor.util.ESUtils;
import com.melvanor.util.ToolButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class PenBox extends JPanel implements ActionListener {
	/**
	 * Static and reassigned by the constructor, so a second PenBox takes over these fields, and
	 * getPenWidth then reports the panel built last.
	 */
	static ToolButton curr,
	                  one, two, three;
	
	static int width = 1;
	static Color orig;
	
	public PenBox() {
		setLayout(new FlowLayout(FlowLayout.CENTER, 1, 0));
		one = addButton("line1", " 1");
		two = addButton("line2", " 2");
		three = addButton("line3", " 3");
		// Saved before any highlight is applied, so highlight can restore the default look.
		orig = one.getBackground();
		width = 1;
		one.setBackground(Color.white);
		curr = one;
	}
	
	public static int getPenWidth() {
		return width;
	}
	
	ToolButton addButton(String name, String str) {
		ToolButton but = new ToolButton();
		add(but);
		but.setPreferredSize(new Dimension(17, 17));
		but.setToolTipText(ESUtils.getString("line.width") + str);
		but.setIcon(new ImageIcon(ESUtils.getImageURL(name + ".gif")));
		but.addActionListener(this);
		return but;
	}
	
	void highlight(ToolButton but) {
		curr.setBackground(orig);
		curr = but;
		curr.setBackground(Color.white);
	}
	
	public void actionPerformed(ActionEvent e) {
		ToolButton but = (ToolButton)e.getSource();
		if (but == one) {
			width = 1;
			highlight(one);
		}
		else if (but == two) {
			width = 2;
			highlight(two);
		}
		else {
			width = 3;
			highlight(three);
		}
	}
}
