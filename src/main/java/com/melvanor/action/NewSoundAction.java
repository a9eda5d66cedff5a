/*
 * Adds a SOUND layer from a file the user chooses. actionPerformed only starts run on a new
 * thread. run calls clearAction, gets a file from getSoundFile, prompts for a name and adds the
 * layer with the file wrapped in a Resource, stopping if either step yields null. getSoundFile
 * opens a JFileChooser filtered by suffix and returns the choice after passing it through
 * MidiUtils.checkType.
 */
package com.melvanor.action;

import com.melvanor.AppWindow;
import com.melvanor.FileManager;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;
import com.melvanor.Prefs;
import com.melvanor.midi.MidiUtils;
import com.melvanor.util.ESFileFilter;
import com.melvanor.util.ESUtils;
import com.melvanor.util.GetText;
import com.melvanor.zip.Resource;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Add a new sound to the LayerList
 * 
 * The file chooser is run on its own thread.
 */

public class NewSoundAction extends GeneralAction implements Runnable {

  public NewSoundAction() {
    super("newsound");
  }

  public void actionPerformed(ActionEvent e) {
    // The dialogs then run on this new thread, not on the thread that delivered the event.
    new Thread(this).start();
  }

  public void run() {
    MovieWindow.clearAction();
    File sndfile = getSoundFile(null);
    if (sndfile == null) {
      return;
    }
    String name = GetText.ask(ESUtils.getString("enter.layer.name"), sndfile.getName());
    if (name == null) {
      return;
    }
    // The layer takes the name typed by the user, which the prompt offers as the file's name.
    Movie.getLayerList().addLayer(name, new Resource(sndfile), SOUND);
  }

  public static File getSoundFile(File def) {
    return getSoundFile(def, null, null);
  }

  public static File getSoundFile(File def, String[] suffixes, String description) {
    File sndfile;
    JFileChooser chooser = new JFileChooser();
    // With no default file the chooser opens in the stored soundpath directory, or in
    // FileManager.CURR_DIR when that preference is empty; a given default is preselected instead.
    if (def == null) {
      String start = Prefs.get("soundpath");
      if (start.equals(ESUtils.EMPTY)) {
        chooser.setCurrentDirectory(FileManager.CURR_DIR);
      } else {
        chooser.setCurrentDirectory(new File(start));
      }
    } else {
      chooser.setSelectedFile(def);
    }
    ESFileFilter filter = new ESFileFilter();
    if (suffixes == null) {
      String[] list = { ".mid", ".midi", ".kar", ".au", ".wav", ".amr" };
      filter.setTypes(list);
      filter.setDescription("mid kar au wav amr");
    } else {
      filter.setTypes(suffixes);
      filter.setDescription(description);
    }
    chooser.setFileFilter(filter);
    if (chooser.showOpenDialog(AppWindow.handle) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    sndfile = chooser.getSelectedFile();
    // soundpath is only updated when no default file was given.
    if (def == null) {
      Prefs.set("soundpath", sndfile.getParent());
    }
    sndfile = MidiUtils.checkType(sndfile);
    return sndfile;
  }
}
