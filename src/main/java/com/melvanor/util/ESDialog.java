/*
 * Base for the app's dialogs: one JPanel, jp, fills the center of the content pane. Subclasses add
 * their widgets to jp and then call finishOff, which packs, positions and shows the dialog. With
 * no frame, the dialog is owned by AppWindow.handle and centered over it; with a frame, it is
 * centered on the screen. The close box and closeDialog only hide the dialog.
 */
package com.melvanor.util;

import com.melvanor.AppWindow;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ESDialog extends JDialog {
	boolean shown;
	JPanel jp;
	Frame frame;
	//-------------------------------------------------------------

	public ESDialog(String title) {
		this(title,false);
		}
		
	public ESDialog(String title,boolean modal) {
		this(title,modal,null);
		}

	public ESDialog(String title,boolean modal,Frame frame) {
		// A null frame falls back to AppWindow.handle as owner, and the title gets a leading
		// space.
		super(frame==null?AppWindow.handle:frame," "+title,modal);
		this.frame=frame;
		if (frame==null) {
			AppWindow.handle.repaint();
			}
		jp=new JPanel();
		jp.setOpaque(true);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(jp,BorderLayout.CENTER);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				finalCall();
				}
			});
		}
		
	//-------------------------------------------------------------
	// sorry but this is a really dumb method name
	
	public JPanel getPanel() {
		return jp;
		}

	//-------------------------------------------------------------
	
	public void finishOff() {
		// pack must run first, since positionFrame reads the packed size.
		pack();
		positionFrame();
		// For a modal dialog this call blocks until the dialog is hidden.
		this.setVisible(true);
		}
		
	//-------------------------------------------------------------
	
	public void positionFrame() {
		Dimension fd=getSize();
		if (frame==null) {
			Point loc=AppWindow.handle.getLocation();
			Dimension fs=AppWindow.handle.getSize();
			// Example: an owner of 800x600 at (100,50) and a dialog of 200x100 give (400,300).
			setLocation((fs.width-fd.width)/2+loc.x,(fs.height-fd.height)/2+loc.y);
			} 
		else {
			Dimension sd=Toolkit.getDefaultToolkit().getScreenSize();
			// A dialog taller than the screen is cut to screen height and placed at the top.
			if (fd.height>sd.height) { // dialog is too high to fit on screen
				setSize(fd.width,sd.height); // vertical fill
				setLocation((sd.width-fd.width)/2,0); // X center, Y top
			    } else {
				setLocation((sd.width-fd.width)/2,(sd.height-fd.height)/2);
				}
			}
		}

	//-------------------------------------------------------------
	
	public void finalCall() {
		closeDialog();
		}

	//-------------------------------------------------------------

	public void closeDialog() {
		this.setVisible(false); // hide the dialog
		System.gc();
		}

	//-------------------------------------------------------------
	}
