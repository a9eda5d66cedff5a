/*
 * An EmulateBox for the applet player that adds three buttons; each fills the command field with a
 * command stored in preferences under run.ie, run.ns or run.av. Its off and on also disable and
 * enable those buttons.
 */
package com.melvanor.menu;

import com.melvanor.Prefs;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ToolButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Choose a browser, so we can run an applet
class BrowserBox extends EmulateBox
{
   ToolButton appletViewerButton;   // Appletviewer
   ToolButton netscapeButton;       // Netscape Navigator
   ToolButton iExplorerButton;      // Internet Explorer

   BrowserBox (String id)
   {
      // Passing true stops the superclass from calling off or on itself; those overrides touch the
      // buttons, which do not exist until after super returns.
      super (id, true);

      JPanel p = new JPanel();
      p.add (new JLabel (ESUtils.getString2 ("use.command")));
      p.add (iExplorerButton = new ToolButton ("iexplorer.gif", this,
         ESUtils.getString2 ("iexplorer")));
      p.add (netscapeButton = new ToolButton ("netscape.gif", this,
         ESUtils.getString2 ("netscape")));
      p.add (appletViewerButton = new ToolButton ("appletviewer.gif", this,
         ESUtils.getString2 ("aviewer")));
      add (p, BorderLayout.SOUTH);

      // Same preference check the superclass skipped, now that the buttons exist.
      String txt = Prefs.get (pref);                             // Looks at preference
      if (txt.equals (""))                                       // Enable/disable box
         off ();
      else
         on (txt);
   }

   void off ()
   {
      super.off ();
      appletViewerButton.setEnabled (false);
      netscapeButton.setEnabled (false);
      iExplorerButton.setEnabled (false);
   }

   void on (String txt)
   {
      super.on (txt);
      appletViewerButton.setEnabled (true);
      netscapeButton.setEnabled (true);
      iExplorerButton.setEnabled (true);
   }

   public void actionPerformed (ActionEvent e)
   {
      Object o = e.getSource ();
      // The checkboxes, paste and find keep the superclass behaviour; any other source is one of
      // the three command buttons.
      if (o instanceof JCheckBox || o == paste || o == find)     // Parent class
         super.actionPerformed (e);
      else
      {
         ToolButton button = (ToolButton) o;
         if (button == appletViewerButton)                       // Command from preferences
            txt.setText (Prefs.get ("run.av"));
         else if (button == iExplorerButton)
            txt.setText (Prefs.get ("run.ie"));
         else if (button == netscapeButton)
            txt.setText (Prefs.get ("run.ns"));
      }
   }
}
