/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The phone's screen: a window with the current frame and its two soft keys. The arrows, Enter
 * and F1/F2 (or the soft key buttons) are the phone's keys.
 */
public class Display {

	public static final int KEY_LEFT = 16, KEY_UP = 17, KEY_RIGHT = 18, KEY_DOWN = 19, KEY_SELECT = 20,
		KEY_SOFT1 = 21, KEY_SOFT2 = 22, KEY_PRESSED_EVENT = 0;
	/**
	 * Every frame is 240 by 240 in this stub, whereas a DoJa phone reports its own screen size.
	 */
	static final int WIDTH = 240, HEIGHT = 240;

	static Frame current;
	static JFrame window;
	static JButton[] soft = new JButton[2];
	static JComponent screen = new JComponent() {
		protected void paintComponent(java.awt.Graphics g) {
			if (current instanceof Canvas) ((Canvas)current).paint(new Graphics(g));
		}
	};

	public static void setCurrent(Frame f) {
		current = f;
		SwingUtilities.invokeLater(() -> {
			if (window == null) open();
			update(f);
			screen.requestFocusInWindow();
			screen.repaint();
		});
	}

	static void open() {
		window = new JFrame("i-appli");
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		screen.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		screen.setFocusable(true);
		screen.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int[][] keys = {{KeyEvent.VK_LEFT, KEY_LEFT}, {KeyEvent.VK_UP, KEY_UP}, {KeyEvent.VK_RIGHT, KEY_RIGHT},
					{KeyEvent.VK_DOWN, KEY_DOWN}, {KeyEvent.VK_ENTER, KEY_SELECT}, {KeyEvent.VK_F1, KEY_SOFT1}, {KeyEvent.VK_F2, KEY_SOFT2}};
				for (int[] k : keys) if (k[0] == e.getKeyCode()) press(k[1]);
			}
		});
		JPanel keys = new JPanel(new GridLayout(1, 2));
		for (int i = 0; i < 2; i++) {
			int key = KEY_SOFT1 + i;
			keys.add(soft[i] = new JButton(" "));
			soft[i].setFocusable(false);
			soft[i].addActionListener(e -> press(key));
		}
		window.getContentPane().add(screen, BorderLayout.CENTER);
		window.getContentPane().add(keys, BorderLayout.SOUTH);
		window.pack();
		window.setVisible(true);
	}

	/** A key press, handed to the current canvas off the window's thread, as a phone does. */
	static void press(int key) {
		Frame f = current;
		if (f instanceof Canvas) new Thread(() -> ((Canvas)f).processEvent(KEY_PRESSED_EVENT, key)).start();
	}

	static void update(Frame f) {
		SwingUtilities.invokeLater(() -> {
			if (window == null || f != current) return;
			for (int i = 0; i < 2; i++) soft[i].setText(f.softLabels[i].equals("") ? " " : f.softLabels[i]);
		});
	}

	static void repaint(Frame f) {
		if (f == current) screen.repaint();
	}
}
