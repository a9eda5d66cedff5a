/*
 * Imports a layer library file into the current layer frame. The file is a zip whose entry "m"
 * holds two skipped ints and then a component count. For each component there is a type byte, read
 * here, followed by data that the matching Def constructor reads. Each decoded component is added
 * to the frame.
 */
package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.object.ArcDef;
import com.melvanor.object.ImageDef;
import com.melvanor.object.PolyDef;
import com.melvanor.object.TextDef;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;

import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Imports a saved layer file into the current layer frame.
 */

public class OpenLayerAction extends GeneralAction {

  public OpenLayerAction() {
    super("openlayer", true);
    LayerEnabler.add(this);
  }

  public void actionPerformed(ActionEvent e) {
    File libfile = ESUtils.fileOpenSave("Import saved layer", "layerpath", new String[] { LIBRARY_SUFFIX },
        null, true);
    if (libfile == null) {
      return;
    }
    try {
      ZipFile zip = new ZipFile(libfile);
      DataInputStream in = new DataInputStream(zip.getInputStream(new ZipEntry("m")));
      // These are the width and height that SaveLayerAction writes; they are read only to advance
      // the stream.
      in.readInt();
      in.readInt();
      int comps = in.readInt();
      LayerFrame lay = Movie.getLayerList().getCurrentLayerFrame();
      // The undo mark is set before any component is added.
      UndoAction.mark();
      for (int i = 0; i < comps; i++) {
        // Type values not matched below add no component.
        int type = in.readUnsignedByte();
        if (type == POLY_CLASS) {
          lay.addComp(new PolyDef(lay, in));
        } else if (type == TEXT_CLASS) {
          lay.addComp(new TextDef(lay, in));
        } else if (type == ARC_CLASS) {
          lay.addComp(new ArcDef(lay, in));
        } else if (type == IMAGE_CLASS) {
          // Only ImageDef is also given the library file.
          lay.addComp(new ImageDef(lay, in, libfile));
        }
      }
      zip.close();
    } catch (IOException ioe) {
      new ESZap(ESUtils.getString2("library.error") + " " + ioe.getMessage());
    }
  }
}
