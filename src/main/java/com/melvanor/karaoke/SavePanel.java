/*
 * Shown after a sync. It lets the user save the recorded EventList to the movie, preview it, stop
 * a preview or go back to syncing. A preview plays the Midi file again and runs a thread that
 * walks the events in order, sleeping until each is due and driving Display's page and part
 * changes. The Swing thread and the preview thread share canrun and player. A call to stop(), a
 * sequencer meta message or a STOP event ends the run and restores the buttons.
 */
package com.melvanor.karaoke;

import com.melvanor.CSConst;
import com.melvanor.util.ESZap;
import com.melvanor.util.LibButton;
import com.melvanor.util.SoundUtils;
import com.melvanor.util.VerticalLayout;
import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;

import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class SavePanel extends JPanel implements Runnable,MetaEventListener,ActionListener,CSConst {
   static LibButton save;
   static LibButton preview;
   static LibButton stop;
   static LibButton resync;
   /**
    * Written by the Swing thread and read by the preview thread, which runs on only while it is
    * the latest one started.
    */
   static volatile boolean canrun;
   /**
    * The most recently started preview thread; an older thread sees it is no longer this one and
    * quits.
    */
   static Thread player;

   public SavePanel() {
      super();
      setLayout(new VerticalLayout());
      setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Save to movie"));
      add(save = new LibButton("Save to movie"));
      save.addActionListener(this);
      add(preview = new LibButton("Preview syncing"));
      preview.addActionListener(this);
      add(stop = new LibButton("Stop preview"));
      stop.addActionListener(this);
      add(resync = new LibButton("Re-sync"));
      resync.addActionListener(this);
      resync.setToolTipText("Repeat syncing of lyrics and music");
      init();
   }

   /**
    * Puts the buttons in the idle state; KaraokeFrame calls it each time the save panel is shown.
    */
   public static void init() {
      setState(true);
   }

   public void actionPerformed(ActionEvent event) {
      JButton b = (JButton)event.getSource();
      if (b == save) {
         EventList.save();
      } else if (b == preview) {
         // Preview is disabled while a preview runs, so one press starts only one thread until
         // stop re-enables it.
         setState(false);
         (player = new Thread(this)).start();
      } else if (b == stop) {
         stop();
      } else if (b == resync) {
         KaraokeFrame.initSync();
      }
   }

   /**
    * After each sleep the loop checks canrun and whether it is still the current thread, so a stop
    * or a newer preview ends it before it changes the display.
    */
   public void run() { // play 'movie'
      long val;
      boolean shown = false;
      canrun = true;
      play();
      try {
         for (Iterator it = EventList.getEvents().iterator();canrun && it.hasNext();) {
            KEvent ev = (KEvent)it.next();
            // Sleeps for the event time minus the playback time, divided by 1000, in milliseconds:
            // a gap of 250000 sleeps 250 ms, and a gap of 1000 or less does not sleep.
            val = ev.getTime()-SoundUtils.getCurrentTime();
            if (val > 1000) Thread.sleep(val/1000);
            if (!canrun || player != Thread.currentThread()) return;
            switch(ev.getType()) {
               case KEvent.SHOW_PAGE : Display.setPage((Page)ev.getObject()); // new page
                         shown = true;
                         break;
               case KEvent.HIDE_PAGE : Display.setPage(null); // clear
                         break;
               // NEXT_PART advances the display only when a page has been shown since the last
               // advance. HIDE_PART advances only when none has.
               case KEvent.NEXT_PART : if (shown) {
                         shown = false; Display.next();
                    }
                    break;
               case KEvent.HIDE_PART : if (!shown) Display.next();
                    break;
               case KEvent.STOP : Display.setPage(null); // stop
                   stop();
                   break;
            }
         }
      } catch(Exception ex) { System.out.println("Preview thread exception"); }
   }

   /**
    * true is idle, with Stop disabled and Re-sync, Preview and Save enabled; false is the
    * previewing state, with only Stop enabled.
    */
   static void setState(boolean t) {
      stop.setEnabled(!t);
      resync.setEnabled(t);
      preview.setEnabled(t);
      save.setEnabled(t);
   }

   /**
    * Clearing canrun makes the preview thread quit at its next check. The thread also calls this
    * method itself on a STOP event.
    */
   public void stop() {
      Display.setPage(null);
      SoundUtils.stopSound();
      canrun = false;
      setState(true);
   }

   /**
    * Any meta message from the sequencer ends the preview.
    */
   public void meta(MetaMessage meta) {
      stop();
   }

   /**
    * If the music cannot be extracted, an error is shown and stop() clears canrun, so the preview
    * loop in run ends at once.
    */
   public void play() {
      File soundFile = null;
      Resource music = KaraokeFrame.getMusic();
      try { soundFile = ZipUtils.getResourceAsFile(music); } // might throw exception
      catch(Exception ex) {
         new ESZap("Error opening music file "+music.getName()); 
         stop();
         return;
      }
      SoundUtils.playSound(soundFile,0L); // start at beginning
      SoundUtils.setMetaEventListener(this);
   }
}
