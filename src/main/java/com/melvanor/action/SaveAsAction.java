/*
 * Save As on a new thread: always asks for a file with SaveAction.getFile, even if the movie has
 * one, then writes it with SaveAction.doSave and reports IO errors.
 */
package com.melvanor.action;

import com.melvanor.util.ESZap;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

public class SaveAsAction extends GeneralAction implements Runnable {

  public SaveAsAction() {
    super("saveas");
    MovieEnabler.add(this);
  }

  public void actionPerformed(ActionEvent e) {
    new Thread(this).start();
  }

  public void run() {
    File file = SaveAction.getFile();
    if (file == null) {
      return;
    }
    try {
      SaveAction.doSave(file);
    } catch (IOException ioe) {
      new ESZap("Error writing movie: " + ioe.getMessage());
    }
  }
}
