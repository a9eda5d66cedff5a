/*
 * Builds a preview jar of the current movie and shows it in a RunFrame. Shared build state is
 * reset first. The temp "preview" directory is created if needed and passed to ESUtils.deleteTree.
 * A zip is then written holding the movie data entry from CSXWriter, the jump files and the
 * resource files. Any IOException is reported and no RunFrame is opened.
 */
package com.melvanor.action;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.FileManager;
import com.melvanor.build.BuildApplet;
import com.melvanor.build.BuildUtils;
import com.melvanor.build.CSXWriter;
import com.melvanor.build.JumpUtils;
import com.melvanor.build.Picked;
import com.melvanor.preview.RunFrame;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;

import java.awt.event.ActionEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class RunAction extends GeneralAction implements CSConst {

  public RunAction() {
    super("run");
    MovieEnabler.add(this);
  }

  public void actionPerformed(ActionEvent e) {
    BuildUtils.clear();
    File theMovieFile = AppWindow.getCurrentFile();
    String movie = AppWindow.getCurrentName();
    BuildApplet.resetButtonFound();
    // The same value 100 is passed to BuildUtils.addResourceFiles below.
    CSXWriter.setTargetPhone(100);
    JumpUtils.off();
    File previewDir = new File(FileManager.getTempDir(), "preview");
    if (!previewDir.exists()) {
      previewDir.mkdir();
    }
    ESUtils.deleteTree(previewDir, false);
    try {
      ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(new File(
          previewDir, PREVIEW_JAR)));
      DataOutputStream out = new DataOutputStream(zout);
      // JumpUtils is switched on for the movie entry before writing, and addFiles then appends
      // the jump targets to the same jar.
      JumpUtils.on(movie, JAR_DATA_FILE);
      ZipEntry movieEntry = new ZipEntry(JAR_DATA_FILE);
      zout.putNextEntry(movieEntry);
      Picked here = new Picked(theMovieFile, true);
      CSXWriter.writeCSX(here, out, previewDir);
      JumpUtils.addFiles(out, zout, previewDir);
      BuildUtils.addResourceFiles(zout, 100, previewDir);
      // Closing the DataOutputStream also closes the ZipOutputStream under it, finishing the jar
      // before RunFrame is created.
      out.close();
    } catch (IOException ioe) {
      new ESZap("Error creating runtime for preview: " + ioe.getMessage());
      return;
    }
    new RunFrame(previewDir);
  }
}
