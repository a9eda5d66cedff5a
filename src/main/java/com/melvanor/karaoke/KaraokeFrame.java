/*
 * Runs the karaoke sync window. It loads lyric pages, text options and the Midi sound from the
 * current movie's layers, then plays the Midi file while the user steps through lyric buttons to
 * record timed events into EventList. The left half is a card stack that switches between the sync
 * controls and the save panel. The right half switches between the lyric and option editors and
 * the live text display. Most fields are static and each new frame overwrites them, so the static
 * methods act on the latest frame. A sync runs Sync, then Next presses, then Stop or a sequencer
 * meta message, which records a STOP event and shows the save panel.
 */
package com.melvanor.karaoke;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.CSEvent;
import com.melvanor.Layer;
import com.melvanor.LayerFrame;
import com.melvanor.MData;
import com.melvanor.Movie;
import com.melvanor.action.NewSoundAction;
import com.melvanor.object.TextDef;
import com.melvanor.util.ESMsg;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.LibButton;
import com.melvanor.util.SoundUtils;
import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class KaraokeFrame extends JFrame implements MetaEventListener,ActionListener,WindowListener,CSConst {
   /**
    * Preferred size of the scroll area that holds the lyric buttons.
    */
   Dimension DIM = new Dimension(300,350);
   /**
    * Set by the constructor; static methods such as play, refresh and closeWindow act on it, so a
    * frame must exist before they are called.
    */
   public static KaraokeFrame handle;
   public MData md;
   ButtonPanel buttons;
   JTextField soundName;
   /**
    * The Midi resource chosen for syncing, static so SavePanel can read it through getMusic; it
    * stays null until setSound runs, and Sync refuses to start while it is null.
    */
   static Resource music;
   static JButton next;
   JScrollPane wsp;
   static LibButton syncPages;
   static LibButton setSound;
   static LibButton stop;
   Resource track;
   /**
    * Card names for the two CardLayouts: EDIT and PLAY select the right half, CONTROL and SAVE the
    * left half.
    */
   static String EDIT = "E",PLAY = "P",SAVE = "S",CONTROL = "C";
   static CardLayout clEast,clWest;
   static JPanel west,east;
   static SavePanel save;

   public KaraokeFrame() {
      super();
      setTitle(" Karaoke sync dialog");
      handle = this;
      md = Movie.getCurrent();
      setIconImage(AppWindow.getLogo());
   // first setup options panels
      Container c = getContentPane();
      // Two equal columns: the west card stack on the left and the east card stack on the right.
      c.setLayout(new GridLayout(1,2));
      west = new JPanel(clWest = new CardLayout());
      c.add(west);
      JPanel panel = new JPanel(new BorderLayout());
      west.add(panel,CONTROL);
      JPanel topPanel = new JPanel();
      topPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Midi sound file"));
      topPanel.add(soundName = new JTextField(20));
      soundName.setEditable(false);
      topPanel.add(setSound = new LibButton("Set"));
      setSound.addActionListener(this);
      setSound.setToolTipText("Select midi file for syncing");
      panel.add(topPanel,"North");
      panel.add(wsp = new JScrollPane());
      wsp.setPreferredSize(DIM);
      wsp.getViewport().setBackground(Color.white);
      wsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      // ButtonPanel receives the song's lyrics when Sync is pressed, and the scroll pane is
      // revalidated after that.
      wsp.getViewport().add(buttons = new ButtonPanel());
      panel.add(wsp);
      JPanel ctrlPanel = new JPanel();
      ctrlPanel.setBorder(BorderFactory.createEtchedBorder());
      ctrlPanel.add(syncPages = new LibButton("Sync"));
      syncPages.addActionListener(this);
      syncPages.setToolTipText("Start syncing of lyrics with text");
      ctrlPanel.add(next = new LibButton("Next"));
      next.addActionListener(this);
      // Next stays disabled until play() calls setControl(false).
      next.setEnabled(false);
      next.setToolTipText("Display next part of lyrics");
      ctrlPanel.add(stop = new LibButton("Stop"));
      stop.addActionListener(this);
      stop.setToolTipText("Stop music and syncing");
      panel.add(ctrlPanel,"South");
      west.add(save = new SavePanel(),SAVE);
      east = new JPanel(clEast = new CardLayout());
      JTabbedPane jtp = new JTabbedPane();
      jtp.add("Lyrics",new TextEdit());
      jtp.setIconAt(0,new ImageIcon(ESUtils.getImageURL("blue_flash.gif")));
      jtp.add("Options",new OptionEdit());
      jtp.setIconAt(1,new ImageIcon(ESUtils.getImageURL("red_flash.gif")));
      east.add(jtp,EDIT);
      east.add(new TextDisplay(),PLAY);
      c.add(east);
   // now add window stuff
      addWindowListener(this);
   // center frame on screen
      ESUtils.centerFrame(this);
      
   // finally setup state from Movie
      initSync();
      // Reads the movie again; sound, options and pages all come from its layers, in list order.
      MData md = Movie.getCurrent();
      Color bc = md.getBackgroundColor();
      int sz = md.getStepSize();
      ArrayList ll = md.getLayerList().getLayers();
      boolean foundCell = false;
      // The editor is emptied first so it holds only the pages found in this movie.
      TextEdit.clear();
      for (Iterator lit = ll.iterator();lit.hasNext();) {
         Layer l = (Layer)lit.next();
         String layerName = l.getLayerName();
         // A sound layer sets the music and takes its start time from its first non-deleted
         // PLAY_SOUND event; with several sound layers, the last one processed wins.
         if (l.getType() == SOUND) {
            setSound((Resource)l.getObject());
            for (Iterator vit = l.getEvents().iterator();vit.hasNext();) {
               CSEvent evt = (CSEvent)vit.next();
               if (evt.deleted()) continue;
               // Only the first non-deleted PLAY_SOUND event sets the start time.
               if (evt.getType() == PLAY_SOUND) {
                  OptionEdit.setStartTime(evt.getTime());
                  break;
               }
            }
            continue;
         } else if (!layerName.startsWith("#")) continue;
         LayerFrame f = l.getLayerFrame();
         if (f == null) continue;
         ArrayList comps = f.getComps();
         if (comps.size() != 1) continue;
         TextDef td = (TextDef)comps.get(0);
         Color tc = td.getColor();
         // Names without a ':' are skipped.
         int colon = layerName.indexOf(':');
         if (colon < 0) continue;
         int dash = layerName.indexOf('-');
         // A dash at or before the colon marks the highlight layer. In '#a-b:c' the dash at index
         // 2 comes before the colon at index 4, so its text color sets the highlight. In '#a:b-c'
         // the dash comes after the colon, so that layer becomes a page.
         if ((dash >= 0) && (dash <= colon)) { // this is the color change
            OptionEdit.setHlightColor(tc);
            continue;
         }
         // Only the first page layer sets the shared options (step size, text color, font,
         // position, background); later page layers only add their text.
         if (foundCell == false) {
            OptionEdit.setStepSize(sz);
            OptionEdit.setTxtColor(tc);
            OptionEdit.setCSFont(td.getCSFont());
            OptionEdit.setXPos(td.getXPos());
            OptionEdit.setYPos(td.getYPos());
            OptionEdit.setBGroundColor(bc);
            foundCell = true;
         }
         TextEdit.addPage(new Page(td.getText()));
      }
      // Runs after all pages are added so the editor opens on the first one.
      TextEdit.setFirstPage(); // put first page into editor
      next.addKeyListener(buttons);
   }

   public static void initSync() {
      setControl(true);
      clWest.show(west,CONTROL);
      clEast.show(east,EDIT);
   }

   /**
    * Called by the sequencer for Midi meta messages once play() has registered this frame. Each
    * call hides the current lyric button, records a STOP event and switches to the save panel.
    */
   public void meta(MetaMessage meta) {
      ButtonPanel.hideCurrent();
      addStop();
      setSave();
   }

   public void actionPerformed(ActionEvent event) {
      // Runs for every button press, before the song is read below.
      TextEdit.grabText();
      JButton b = (JButton)event.getSource();
      // Sync checks run in order: music is set, its name ends in 'mid', and no page is blank. On
      // the first failure a message is shown and the method returns, with Next already disabled
      // and ButtonPanel already reset.
      if (b == syncPages) {
         next.setEnabled(false);
         ButtonPanel.init();
         ArrayList song = TextEdit.getSong();
         if (music == null) { new ESMsg("Unable to play - no music file set"); return; }
         // Only the name suffix is checked, in any case, so for example "song.mid" passes whatever
         // its contents.
         if (!music.getName().toLowerCase().endsWith("mid")) { new ESMsg("Syncing can be only be done with a Midi file"); return; }
         for (Iterator pit = song.iterator();pit.hasNext();) {
            Page p = (Page)pit.next();
            // getDisplayName returns null for a page that is empty or holds only newlines, and
            // that counts as blank.
            if (p.getDisplayName() == null) { new ESMsg("One or more of the pages of the song is blank!");
                  return; }
         }
         buttons.addLyrics(song);
         // Earlier timings are discarded only after every check passes, so a failed attempt keeps
         // the events from the last sync.
         EventList.clear();
         // Lays out the newly added lyric buttons before playback starts.
         wsp.validate();
         play();
         ButtonPanel.nextButton.requestFocus();
      } else if (b == setSound) {
         File file = NewSoundAction.getSoundFile(null);
         if (file != null) setSound(new Resource(file));
      } else if (b == next) {
         ButtonPanel.next();
      } else if (b == stop) {
         // The STOP event is recorded before the sound is stopped, because addStop reads the
         // current playback time.
         addStop();
         next.setEnabled(false);
         SoundUtils.stopSound();
         setSave();
      }
   }

   /**
    * Appends a STOP event at the current playback time. A time of 0 is taken to mean playback has
    * finished, so the Midi length is used instead.
    */
   public static void addStop() {
      long time = SoundUtils.getCurrentTime();
      if (time == 0) time = SoundUtils.getMidiLength(); // finished, use ending time
      EventList.addEvent(KEvent.STOP,time,null,0);
   }
      
   /**
    * true restores editing: Sync and Set are enabled, Stop and Next disabled, the editors shown
    * and the lyric buttons cleared. false is the playing state, with the text display shown.
    */
   public static void setControl(boolean t) {
      syncPages.setEnabled(t);
      setSound.setEnabled(t);
      stop.setEnabled(!t);
      next.setEnabled(!t);
      if (t) clEast.show(east,EDIT);
      else  clEast.show(east,PLAY); 
      if (t) ButtonPanel.clear();
   }

   public void setSave() { // switch from sync panel to save
      // Clears the text display before the save panel appears.
      Display.setPage(null);
      save.init();
      clWest.show(west,SAVE);
   }
   
   public static Resource getMusic() {
      return music;
   }

   /**
    * Extracts the music resource to a file, plays it from the start and registers this frame for
    * meta messages. It expects music to be non-null, which the Sync checks ensure.
    */
   public static void play() {
      File soundFile = null;
      // If the resource cannot be extracted, an error is shown and the sync does not start.
      try { soundFile = ZipUtils.getResourceAsFile(music); } // might throw exception
      catch(Exception ex) {
          new ESZap("Error opening music file "+music.getName()); 
          return;
      }
      SoundUtils.playSound(soundFile,0L); // start at beginning
      SoundUtils.setMetaEventListener(handle);
      setControl(false);
   }

   /**
    * Stores the resource as the static music and shows its name; res must not be null.
    */
   public void setSound(Resource res) {
      music = res;
      soundName.setText(res.getName());
   }

   public static void refresh() {
      handle.repaint();
   }

   /**
    * Stops any playing sound, hides this frame and shows the main application window; the frame is
    * hidden, not disposed.
    */
   public static void closeWindow() {
      SoundUtils.stopSound();
      handle.setVisible(false);
      AppWindow.handle.setVisible(true);
      System.gc();
   }

   public void windowActivated(WindowEvent event) {}
   public void windowClosed(WindowEvent event) {}
   /**
    * Closing the window goes through closeWindow, so the music stops as well.
    */
   public void windowClosing(WindowEvent event) {
      closeWindow();
   }
   public void windowDeactivated(WindowEvent event) {}
   public void windowIconified(WindowEvent event) {}
   public void windowOpened(WindowEvent event) {}
   public void windowDeiconified(WindowEvent event) {}
}
