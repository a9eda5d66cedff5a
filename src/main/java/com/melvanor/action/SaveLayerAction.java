/*
 * Saves the current layer frame's components as a library file that OpenLayerAction reads. The zip
 * entry "m" gets the movie's current width and height, the component count and each component's
 * data. Image resources are gathered during that loop and written into the zip afterwards.
 * Everything goes to a temp file first, which is then moved onto the chosen file.
 */
package com.melvanor.action;

import com.melvanor.FileManager;
import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.object.ImageDef;
import com.melvanor.object.ObjectDef;
import com.melvanor.util.ESMsg;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SaveLayerAction extends GeneralAction {

  public SaveLayerAction() {
    super("savelayer", true);
    LayerEnabler.add(this);
  }

  public void actionPerformed(ActionEvent e) {
    ArrayList comps = Movie.getLayerList().getCurrentLayerFrame().getComps();
    // An empty frame is refused with a message before any dialog opens.
    if (comps.isEmpty()) {
      new ESMsg(ESUtils.getString2("no.comps"));
      return;
    }
    File libfile = ESUtils.fileOpenSave("Save current layer", "layerpath",
        new String[] { LIBRARY_SUFFIX }, null, false);
    if (libfile == null) {
      return;
    }
    try {
      File tempFile = FileManager.getTempFile();
      // Keyed by resource name, so images sharing a name are written once: two ImageDefs whose
      // resource is named a.png give one zip entry.
      HashMap layerImages = new HashMap();
      ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(tempFile));
      ZipEntry movieComp = new ZipEntry("m");
      zout.putNextEntry(movieComp);
      DataOutputStream dos = new DataOutputStream(zout);
      Dimension size = Movie.getCurrent().getCurrentSize();
      dos.writeInt(size.width);
      dos.writeInt(size.height);
      dos.writeInt(comps.size());
      Iterator ci = comps.iterator();
      while (ci.hasNext()) {
        Object obj = ci.next();
        if (obj instanceof ImageDef) {
          ImageDef id = (ImageDef) obj;
          // ImageDefs are written with save, all other components with code.
          id.save(dos);
          Resource im = id.getImageResource();
          layerImages.put(im.getName(), im);
        } else {
          ObjectDef od = (ObjectDef) obj;
          od.code(dos);
        }
      }
      Iterator names = layerImages.values().iterator();
      while (names.hasNext()) {
        Resource im = (Resource) names.next();
        ZipUtils.writeResourceToZip(im, zout);
      }
      // Closing finishes the zip before it is moved.
      dos.close();
      // The finished file replaces the old one, also from a temp folder on another drive; a
      // failure leaves the old file and is reported below.
      ESUtils.moveFile(tempFile, libfile);
    } catch (IOException ioe) {
      new ESZap("IOError saving layer " + ioe.getMessage());
    }
  }
}
