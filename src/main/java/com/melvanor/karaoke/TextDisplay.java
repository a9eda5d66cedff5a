/*
 * Panel for the PLAY card of the sync window, holding one centred Display. Each construction
 * replaces the static display and handle, so both refer to the newest panel.
 */
package com.melvanor.karaoke;

import com.melvanor.CSConst;
import com.melvanor.util.CenterLayout;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class TextDisplay extends JPanel implements CSConst {
   JButton next;
   static Display display;
   static TextDisplay handle;

   public TextDisplay() {
      super();
      handle = this;
      setLayout(new BorderLayout());
      setBorder(BorderFactory.createEtchedBorder());
      JPanel dp = new JPanel(new CenterLayout());
      add(dp,BorderLayout.CENTER);
      dp.add(display = new Display());
   }

}
