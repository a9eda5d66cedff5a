package com.melvanor.build;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.CreateOptions;
import com.melvanor.FileManager;
import com.melvanor.Movie;
import com.melvanor.util.ESUtils;
import com.melvanor.util.Errors;
import com.melvanor.zip.Resource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Same build steps as BuildNokia, but with target phone 12 and runtime classes taken from
 * "nokia40/".
 */
public class BuildNokia40 implements CSConst {
   /**
    * Order matters: manifest, classes, data entry, resources, icon; the jad comes last because it
    * needs the final jar length.
    */
   public static void create(File path) throws IOException {
      CSXWriter.setTargetPhone(NOKIA40);
      // The static resource maps from any earlier build are cleared before this build's resources
      // are registered.
      BuildUtils.clear();
      String productname = AppWindow.getCurrentName();
      File outfile = FileManager.getTempFile();
      ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outfile));
      DataOutputStream dout = new DataOutputStream(out);
      addManifest(out, productname);
      BuildUtils.addClasses(out, "nokia40/");
      // Set up before the data entry is opened and written.
      JumpUtils.on(productname, JAR_DATA_FILE);
      out.putNextEntry(new ZipEntry(JAR_DATA_FILE));
      CSXWriter.writeCSX(new Picked(AppWindow.getCurrentFile(), true), dout, null);
      JumpUtils.addFiles(dout, out, path);
      BuildUtils.addResourceFiles(out, MIDLET, path);
      BuildUtils.addZipFile(out, Movie.getCurrent().getMidletIcon());
      // Closing the data stream closes the zip stream and finishes the jar before it is moved
      // and its size is taken.
      dout.close();
      // A missing code base when a server is referenced is only reported; the build still goes on.
      if (JumpUtils.serverReferenced() && Movie.getCurrent().getCodeBase().equals("")) {
         Errors.add(ESUtils.getString2("no.codebase"));
      }

      File jarFile = new File(path, new StringBuffer().append(productname).append(".jar").toString());
      // The finished jar replaces an old one, also from a temp folder on another drive; a failure
      // throws before the jad is written.
      ESUtils.moveFile(outfile, jarFile);
      createJad(new File(path, new StringBuffer().append(productname).append(".jad").toString()), productname, jarFile.length());
   }

   /**
    * Uses "\n" line endings. The jar size must match the bytes on disk, so the method is called
    * only after the move.
    */
   static void createJad(File jadFile, String name, long jarsize) throws IOException {
      StringBuffer sb = ESUtils.getBuffer();
      sb.append("MIDlet-1: ").append(name).append(", ");
      Resource icon = Movie.getCurrent().getMidletIcon();
      if (icon != null) {
         sb.append("/").append(icon.getName());
      }

      sb.append(", CS");
      sb.append("\n").append("MIDlet-Name: ").append(name);
      if (icon != null) {
         sb.append("\n").append("MIDlet-Icon: /").append(icon.getName());
      }

      sb.append("\n").append("MIDlet-Jar-URL: ").append(name).append(".jar");
      sb.append("\n").append("MIDlet-Jar-Size: ").append(jarsize);
      sb.append("\n").append("MIDlet-Version: 1.0");
      sb.append("\n").append("MIDlet-Vendor: ").append(CreateOptions.getVendor());
      if (JumpUtils.serverReferenced()) {
         sb.append("\n").append("MIDlet-Network: Y");
      }

      sb.append("\n");
      ESUtils.saveTextAsFile(sb.toString(), jadFile);
   }

   /**
    * Lines use "\r\n", and the trailing blank line ends the manifest's main section.
    */
   static void addManifest(ZipOutputStream out, String name) throws IOException {
      out.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
      StringBuffer sb = ESUtils.getBuffer();
      sb.append("Manifest-Version: 1.0");
      sb.append("\r\n").append("MIDlet-1: ").append(name).append(", ");
      Resource icon = Movie.getCurrent().getMidletIcon();
      if (icon != null) {
         sb.append("/").append(icon.getName());
      }

      sb.append(", CS");
      sb.append("\r\n").append("MIDlet-Name: ").append(name);
      if (icon != null) {
         sb.append("\r\n").append("MIDlet-Icon: /").append(icon.getName());
      }

      sb.append("\r\n").append("MIDlet-Version: 1.0");
      sb.append("\r\n").append("MIDlet-Vendor: ").append(CreateOptions.getVendor());
      if (JumpUtils.serverReferenced()) {
         sb.append("\r\n").append("MIDlet-Network: Y");
      }

      sb.append("\r\n").append("Created-By: ").append(ESUtils.getProductName());
      sb.append("\r\n").append("MicroEdition-Configuration: CLDC-1.0");
      sb.append("\r\n").append("MicroEdition-Profile: MIDP-1.0");
      sb.append("\r\n").append("\r\n");
      byte[] b = sb.toString().getBytes();
      out.write(b, 0, b.length);
   }
}
