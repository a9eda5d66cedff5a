/*
 * A dialog listing one EmulateBox per phone type in a vertically scrolling panel, with a four-way
 * choice of what emulator output to report and Apply and Cancel buttons. The applet entry gets a
 * BrowserBox for its browser commands. On Apply, every box writes its command preference, the
 * report choice is saved as em.option and EmulatorMenu.checkPref runs. Any action closes the
 * dialog.
 */
package com.melvanor.menu;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.Prefs;
import com.melvanor.util.ApplyCancelPanel;
import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;
import com.melvanor.util.MultiOption;
import com.melvanor.util.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

// Dialog to specify preferences for app emulation
class EmulatorDialog extends ESDialog implements ActionListener, CSConst
{
   MultiOption options;
   EmulateBox [] boxes;

   EmulatorDialog (){
		super (ESUtils.getString ("emulate"), true, AppWindow.handle);

      // Panel to hold all others
      JPanel p = getPanel();
      p.setLayout (new BorderLayout());

      // Scroller to hold EmulateBox dialogs
      JScrollPane sp = new JScrollPane ();
      p.add (sp, BorderLayout.CENTER);

      // Panel to hold EmulateBox dialogs
      p = new JPanel ();
      sp.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      sp.getViewport().add (p);
      p.setLayout (new VerticalLayout ());

      // Create Emuator Prefs dialogs
      boxes = new EmulateBox [PLAYERS];
		for (int i=0; i<PLAYERS; ++i)
	   {
		   // The applet's box also offers the browser and applet viewer commands.
		   EmulateBox box = PHONES[i].equals ("applet") ? new BrowserBox (PHONES[i]) : new EmulateBox (PHONES[i]);
         p.add (box);
         boxes[i] = box;
	   }

      // Message reporting options
      p = new JPanel (new BorderLayout ());
	   // The order of these labels is the order of the saved report options.
	   String [] output = {
	      ESUtils.getString2 ("em.nothing"),
	      ESUtils.getString2 ("em.messages"),
	      ESUtils.getString2 ("em.errors"),
	      ESUtils.getString2 ("em.all")
		};
		p.add (options = new MultiOption ("report.gif",
   		ESUtils.getString2 ("em.display"), output), BorderLayout.CENTER);
		// Restores the last saved report choice.
		options.setOption (Prefs.getInt ("em.option"));

      // Panel of "Apply" and "cancel" buttons
	   JPanel ap = new JPanel (new VerticalLayout (5, VerticalLayout.CENTER, VerticalLayout.CENTER));
	   ApplyCancelPanel acp = new ApplyCancelPanel (this, false);
	   ap.add (acp);
	   p.add (ap, BorderLayout.EAST);
	   getPanel().add (p, BorderLayout.SOUTH);

      finishOff ();
   }

   public void actionPerformed (ActionEvent e)
   {
      if (ApplyCancelPanel.isApply(e))
      {
         // Boxes left unset store an empty command.
         for (int i=0; i<PLAYERS; ++i)
            boxes[i].setPref ();
         Prefs.setInt ("em.option", options.getOption());
         // Runs after all preferences are written, so it sees the new values.
         EmulatorMenu.checkPref ();
		}
		// Any action, including Cancel, closes the dialog without saving.
		closeDialog ();
	}
}
