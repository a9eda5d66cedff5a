package com.melvanor.action;

import com.melvanor.AppWindow;
import com.melvanor.karaoke.KaraokeFrame;

import java.awt.event.ActionEvent;

/**
 * Karaoke invokes KaraokeFrame
 */
public class KaraokeAction extends GeneralAction
{
	public KaraokeAction()
	{
		super("karaoke");
	}

	/**
	 * When this button is pressed, the main window is hidden and KaraokeFrame
	 * is invoked
	 * 
	 * @param e
	 *            event passed by the swing system
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The main window stays hidden while KaraokeFrame is in use.
		AppWindow.handle.setVisible(false);
		new KaraokeFrame();
	}
}
