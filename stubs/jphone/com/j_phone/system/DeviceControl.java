/*
 * Stand-in for J-Phone's com.j_phone.system.DeviceControl, which no registry serves: only the
 * members the phone player calls. The place name comes from the system property
 * "jphone.place", as a phone would take it from its network; the phone's events are raised with
 * the buttons of a window, "J-Phone events".
 */
package com.j_phone.system;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class DeviceControl {

	static DeviceControl control = new DeviceControl();

	public static DeviceControl getDefaultDeviceControl() {
		return control;
	}

	public String getPlaceName() {
		return System.getProperty("jphone.place", "");
	}

	/** The application is told of the events that a person raises in the window "J-Phone events". */
	public void setPhoneEventListener(final PhoneEventListener l) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				String[] names = {"Ring start", "Ring stop", "Ring", "Notice", "Ignored", "Received"};
				JFrame f = new JFrame("J-Phone events");
				f.getContentPane().setLayout(new GridLayout(names.length, 1));
				for (int i = 0; i < names.length; i++) {
					final int event = i;
					JButton b = new JButton(names[i]);
					b.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// the phone tells the application off the window's thread
							new Thread() {
								public void run() {
									l.phoneEvent(event);
								}
							}.start();
						}
					});
					f.getContentPane().add(b);
				}
				f.pack();
				f.setVisible(true);
			}
		});
	}
}
