/*
 * A titled panel holding one emulator's command line, which is stored as a preference. Two grouped
 * checkboxes switch it between not set (off: empty grey read-only field, paste and find disabled)
 * and set (on). setPref stores the field text under the preference key. Because off empties the
 * field, an unset box saves an empty string, and the constructor reads that back as unset. The
 * find button fills the field with a chosen file's path and remembers its folder for the next
 * search.
 */
package com.melvanor.menu;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.FileManager;
import com.melvanor.Prefs;
import com.melvanor.util.Dummy;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ToolButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// Box for specifying an emulation
class EmulateBox extends JPanel implements ActionListener, CSConst
{
   /**
    * Shared by all boxes, so a folder chosen in one box opens first in the others.
    */
   static File opendir;
   JCheckBox notset, set;
   JTextField txt;
   /**
    * Preference key read at construction and written by setPref.
    */
   String pref;
   ToolButton paste, find;

   EmulateBox (String id)
   {
      this (id, false);
   }

   /**
    * The preference key is id (or the menu's name for it) plus ".em"; an empty value means the
    * emulator is not set.
    */
   EmulateBox (String id, boolean unconditional)
   {
      // The Emulate menu reads the MIDP 1 and Nokia commands under its own names.
      if (id.equals ("midp1"))
         pref = "midlet.em";
      else if (id.equals ("midp1_jsr135"))
         pref = "nokia.em";
      else if (id.equals ("nokia_ui"))
         pref = "nokia40.em";
      else
         pref = id + ".em";
      setBorder (BorderFactory.createTitledBorder
         (BorderFactory.createEtchedBorder(), ESUtils.getString2 (id)));
      setLayout (new BorderLayout ());

      JPanel p = new JPanel ();
      p.setLayout (new FlowLayout (FlowLayout.CENTER, 5, 3));
      // The icon is the image named after the id, e.g. "applet.gif".
      p.add (new JLabel (new ImageIcon (ESUtils.getImageURL (id + ".gif"))));
      p.add (new Dummy (3));
      ButtonGroup bg = new ButtonGroup ();
      p.add (notset = new JCheckBox (ESUtils.getString2 ("em.notset")));
      p.add (set    = new JCheckBox (ESUtils.getString2 ("em.set")));
      notset.addActionListener (this);
      bg.add (notset);
      set.addActionListener (this);
      bg.add (set);
      add (new Dummy (3));

      p.add (txt = new JTextField (25));
      p.add (paste = new ToolButton ("paste.gif", this,
         ESUtils.getString2 ("paste")));
      p.add (find = new ToolButton ("find.gif" , this,
         ESUtils.getString2 ("find.file")));

      add (p, BorderLayout.CENTER);

      // A subclass passing true must call off or on itself once its own fields exist.
      if (!unconditional)
      {
         String txt = Prefs.get (pref);
         if (txt.equals (""))       // Enable/disable box
            off ();
         else
            on (txt);
      }
   }

   // Disable
   void off ()
   {
      // Emptying the field means setPref later stores "", which reads back as not set.
      txt.setText ("");
      txt.setBackground (Color.lightGray);
      notset.setSelected (true);
      txt.setEditable (false);
      find.setEnabled (false);
      paste.setEnabled (false);
   }

   // Enable
   void on (String s)
   {
      txt.setBackground (Color.white);
      txt.setText (s);
      txt.setEditable (true);
      set.setSelected (true);
      find.setEnabled (true);
      paste.setEnabled (true);
   }

   void setPref ()
   {
      String s = txt.getText ();
      Prefs.set (pref, s);
   }

   public void actionPerformed (ActionEvent e)
   {
      // Pastes the clipboard text into the command field.
      if (e.getSource() == paste)
         txt.paste ();
      else if (e.getSource() == find)
      {
         JFileChooser fileChooser = new JFileChooser ();
         // The first search starts in the file manager's current folder.
         if (opendir == null)
            opendir = FileManager.getCurrentDir();
         fileChooser.setCurrentDirectory (opendir);
         int selected = fileChooser.showOpenDialog (AppWindow.handle);
         if (selected != JFileChooser.APPROVE_OPTION)
            return;
         File file = fileChooser.getSelectedFile ();
         // A name typed for a file that does not exist is ignored and the folder is not
         // remembered.
         if (!file.exists())
            return;
         opendir = file.getParentFile ();
         txt.setText (file.getAbsolutePath ());
      }
      else if (set.isSelected())
         on ("");
      else
         off ();
   }
}
