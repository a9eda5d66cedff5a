/*
 * Builds the localized Settings menu with one FTP options item, and handles its own clicks by
 * opening an FTPOptions window.
 */
package com.melvanor.menu;

import com.melvanor.ftp.FTPOptions;
import com.melvanor.util.ESUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class SettingsMenu extends JMenu implements ActionListener {
	JMenuItem ftp;
	
		/** CONSTRUCTOR */
		
	public SettingsMenu() {
		super(ESUtils.getString("settings"));
		
		setIcon(new ImageIcon(ESUtils.getImageURL("preferences.gif")));
		
		add(ftp = ESUtils.getMI(ESUtils.getString("ftp.options"), this, "ftp.gif"));
	}
	
		/* EVENTS */
	
	public void actionPerformed(ActionEvent e) {
		// A new FTPOptions is created on each click of the ftp item; any other source does
		// nothing.
		if(e.getSource() == ftp) new FTPOptions();
	}	
}
