/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.ui;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The standby i-appli (504i). The phone's events for it are raised with the buttons of a window,
 * "i-mode events".
 */
public abstract class MApplication extends IApplication {

	/** The phone's events, numbered in the order of the jumps that the movie data ends with. */
	public static final int FLIP = 0, ACTIVATE = 1, DEACTIVATE = 2;

	public MApplication() {
		SwingUtilities.invokeLater(() -> {
			String[] names = {"Flip", "Activate", "Deactivate"};
			JFrame f = new JFrame("i-mode events");
			f.getContentPane().setLayout(new GridLayout(names.length, 1));
			for (int i = 0; i < names.length; i++) {
				int event = i;
				JButton b = new JButton(names[i]);
				// the phone tells the application off the window's thread
				b.addActionListener(e -> new Thread(() -> raise(event)).start());
				f.getContentPane().add(b);
			}
			f.pack();
			f.setVisible(true);
		});
	}

	/** Puts the application on standby: this stand-in hides its window. */
	public void deactivate() {
		if (Display.window != null) Display.window.setVisible(false);
	}

	/** The phone's event: activation shows the application again, deactivation puts it on standby. */
	void raise(int event) {
		if (event == ACTIVATE && Display.window != null) Display.window.setVisible(true);
		if (event == DEACTIVATE) deactivate();
		phoneEvent(event);
	}

	/** The application acts on the phone's events here. */
	public void phoneEvent(int event) {
	}
}
