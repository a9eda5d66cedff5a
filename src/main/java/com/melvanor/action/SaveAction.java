/*
 * Saves the current movie on a new thread. trySave writes to the current file, or asks for one
 * through getFile when there is none. doSave does the writing, and SaveAsAction reuses both
 * getFile and doSave. getFile adds the movie suffix, refuses names starting with CSConst.UNTITLED
 * and a dot, asks before overwriting and remembers the chosen directory. doSave declines read-only
 * files and movies with no layers, then codes the movie and marks it current, recent and
 * unchanged.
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
import com.melvanor.util.ESQ;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * Writes the current movie, opening a file save dialog if it has no file yet.
 */

public class SaveAction extends GeneralAction implements Runnable {

  public SaveAction() {
    super("save");
    MovieEnabler.add(this);
  }

  public void actionPerformed(ActionEvent e) {
    new Thread(this).start();
  }

  public void run() {
    SaveAction.trySave();
  }

  public static void trySave() {
    File csxfile = AppWindow.getCurrentFile();
    if (csxfile == null) {
      csxfile = getFile();
      if (csxfile == null) {
        return;
      }
    }
    try {
      doSave(csxfile);
    } catch (IOException ioe) {
      new ESZap("Error writing movie: " + ioe.getMessage());
    }
  }

  static File getFile() {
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
    if (chooser.showSaveDialog(AppWindow.handle) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    File file = chooser.getSelectedFile();
    if (file == null) {
      return null;
    }
    file = ESUtils.checkSuffix(file, MOVIE_SUFFIX);
    if (file.getName().startsWith(CSConst.UNTITLED + '.')) {
      new ESZap(ESUtils.getString2("unitled.illegal") + ' ' + CSConst.UNTITLED);
      return null;
    }
    if (file.exists()) {
      // Declining the overwrite returns null, so nothing is saved.
      if (!ESQ.ask(ESUtils.getString2("overwrite.file")))
        return null;
    }
    // The directory is stored only after every check above has passed.
    Prefs.setFile("save.dir", file.getParentFile());
    return file;
  }

  static void doSave(File file) throws IOException {
    if (file.exists()) {
      // A read-only file gets a message and a normal return, not an exception, so trySave's error
      // handler does not run.
      if (!file.canWrite()) {
        new ESMsg("Unable to overwrite the existing file - it may be read only");
        return;
      }
    }
    if (file == null) {
      System.out.println("Save not done - null file");
      return;
    }
    if (Movie.getLayerList().hasNoLayers()) {
      new ESZap(ESUtils.getString2("empty.movie"));
      return;
    }
    // If code throws, the steps below are skipped and the movie is not marked unchanged.
    Movie.getCurrent().code(file);
    AppWindow.setCurrentFile(file);
    RecentFiles.addFile(file);
    System.gc();
    Movie.setNotChanged();
  }
}
