/*
 * A vertical white panel that listens to its own key presses and keeps a static handle to the most
 * recently built instance. Static init resets the shared current button, and static clear empties
 * whichever panel the handle points to. The instance add method removes all children and
 * revalidates.
 */
package com.melvanor.karaoke;

import com.melvanor.CSConst;
import com.melvanor.util.VerticalLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.JPanel;

public class InstrPanel extends JPanel implements CSConst, ActionListener, KeyListener {
	static InstrButton currButton;
	static InstrPanel handle;
	
	public InstrPanel() {
		handle = this;
		setLayout(new VerticalLayout(0));
		setBackground(Color.white);
		addKeyListener(this);
	}
	
	static void init() {
		currButton = null;
	}
	
	/**
	 * Static, so it acts through handle on the panel built last and repaints it after the children
	 * are removed.
	 */
	static void clear() {
		handle.removeAll();
		handle.validate();
		handle.repaint();
	}
	
	// ----- normal methods -----
	
	public void actionPerformed(ActionEvent e) {
		InstrButton but = (InstrButton)e.getSource();
		
	}
	
	public void add(ArrayList list) {
		removeAll();
		validate();
	}
	
	public void keyTyped(KeyEvent e) {}
	
	public void keyReleased(KeyEvent e) {}
	
	public void keyPressed(KeyEvent e) {}
}
