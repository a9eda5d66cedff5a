/*
 * Adds a VIDEO layer from a file the user chooses. actionPerformed starts run on a new thread. run
 * calls clearAction, gets a file from getVideoFile, prompts for a name and adds the layer with the
 * file as a Resource; a null file or name ends it. getVideoFile opens a JFileChooser filtered by
 * suffix, defaulting to .3gp, and returns the selection unchanged.
 */
package com.melvanor.action;

import com.melvanor.AppWindow;
import com.melvanor.FileManager;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;
import com.melvanor.Prefs;
import com.melvanor.util.ESFileFilter;
import com.melvanor.util.ESUtils;
import com.melvanor.util.GetText;
import com.melvanor.zip.Resource;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Add a new video to the LayerList
 * 
 * The file chooser is run on its own thread.
 */

public class NewVideoAction extends GeneralAction implements Runnable {

  public NewVideoAction() {
    super("newvideo");
  }

  public void actionPerformed(ActionEvent e) {
    new Thread(this).start();
  }

  public void run() {
    MovieWindow.clearAction();
    File videofile = getVideoFile(null);
    if (videofile == null) {
      return;
    }
    String name = GetText.ask(ESUtils.getString("enter.layer.name"), videofile.getName());
    if (name == null) {
      return;
    }
    // The layer takes the typed name, which the prompt offers as the file's name.
    Movie.getLayerList().addLayer(name, new Resource(videofile), VIDEO);
  }

  public static File getVideoFile(File def) {
    return getVideoFile(def, null, null);
  }

  public static File getVideoFile(File def, String[] suffixes, String description) {
    File videofile;
    JFileChooser chooser = new JFileChooser();
    // With no default file the chooser starts in the stored videopath directory, or in
    // FileManager.CURR_DIR if that preference is empty; a given default is preselected instead.
    if (def == null) {
      String start = Prefs.get("videopath");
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
      String[] list = { ".3gp" };
      filter.setTypes(list);
      filter.setDescription("3gpp");
    } else {
      filter.setTypes(suffixes);
      filter.setDescription(description);
    }
    chooser.setFileFilter(filter);
    if (chooser.showOpenDialog(AppWindow.handle) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    videofile = chooser.getSelectedFile();
    // videopath is only remembered when no default file was given, so a pick made with a default
    // leaves it as it was.
    if (def == null) {
      Prefs.set("videopath", videofile.getParent());
    }
    return videofile;
  }
}
