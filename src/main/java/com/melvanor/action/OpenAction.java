/*
 * Opens a movie file the user chooses. actionPerformed calls Movie.checkIfChanged, gets a file
 * from getMovieFile and hands it to performOpen. performOpen stores the file in the static target
 * and starts run on a new thread through the handle instance. run rejects files not in zip format
 * and opens the movie. On success it adds the file to recent files, makes it current, enables
 * movie actions and displays collected errors.
 */
package com.melvanor.action;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.FileManager;
import com.melvanor.Movie;
import com.melvanor.Prefs;
import com.melvanor.menu.RecentFiles;
import com.melvanor.util.CSFileView;
import com.melvanor.util.ESFileFilter;
import com.melvanor.util.ESMsg;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.Errors;
import com.melvanor.zip.ZipUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * If the current movie has changed ask if it should be saved before opening
 * another one.
 * 
 * Each movie is opened on its own thread.
 */

public class OpenAction extends GeneralAction implements Runnable, CSConst {

  /**
   * Shared between performOpen and run, which reads it on the new thread.
   */
  static File target;
  /**
   * Set by the constructor; performOpen starts this instance's run.
   */
  static OpenAction handle;

  public OpenAction() {
    super("open");
    handle = this;
  }

  public void actionPerformed(ActionEvent e) {
    Movie.checkIfChanged();
    File movieFile = getMovieFile();
    if (movieFile == null) {
      return;
    }
    performOpen(movieFile);
  }

  public static void performOpen(File target) {
    OpenAction.target = target;
    new Thread(handle).start();
  }

  public void run() {
    if (!ZipUtils.isZipFormat(target)) {
      new ESMsg("This file is in the old format and "
          + "should be converted to the new format " + "from the Help menu");
      return;
    }
    // Errors is reset before opening so that the final Errors.display starts from a fresh state.
    Errors.reset();
    try {
      Movie.openMovie(target);
    } catch (IOException ioe) {
      new ESZap(ESUtils.getString2("open.error") + " : " + ioe.getMessage());
      System.out.println("Unable to open movie file: " + ioe.getMessage());
      // On failure none of the success steps below run.
      return;
    }
    RecentFiles.addFile(target);
    AppWindow.setCurrentFile(target);
    MovieEnabler.setEnabled(true);
    Errors.display();
  }

  public static File getMovieFile() {
    JFileChooser chooser = new JFileChooser();
    File curr = Prefs.getFile("save.dir");
    if (curr == null) {
      curr = FileManager.CURR_DIR;
    }
    chooser.setCurrentDirectory(curr);
    ESFileFilter filter = new ESFileFilter();
    String[] list = { MOVIE_SUFFIX };
    filter.setTypes(list);
    filter.setDescription(MOVIE_SUFFIX);
    chooser.setFileFilter(filter);
    chooser.setFileView(new CSFileView());
    if (chooser.showOpenDialog(AppWindow.handle) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    File dir = chooser.getSelectedFile();
    // A typed name that does not exist yields null.
    if (!dir.exists()) {
      return null;
    }
    Prefs.setFile("save.dir", dir.getParentFile());
    return dir;
  }
}
