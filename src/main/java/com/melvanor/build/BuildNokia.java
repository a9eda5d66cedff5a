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
 * Builds a MIDlet jar and its jad descriptor for the target phone set below, writing both into the
 * given directory as <current name>.jar and <current name>.jad.
 */
public class BuildNokia implements CSConst {
   /**
    * Order matters: the manifest entry goes first, then the runtime classes, then the data entry,
    * then resources and icon; the jad is written last because it records the finished jar's size.
    */
   public static void create(File path) throws IOException {
      CSXWriter.setTargetPhone(NOKIA);
      // Resource maps are static and shared by all builders, so they are emptied before anything
      // registers resources for this build.
      BuildUtils.clear();
      String productname = AppWindow.getCurrentName();
      File outfile = FileManager.getTempFile();
      ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outfile));
      DataOutputStream dout = new DataOutputStream(out);
      addManifest(out, productname);
      BuildUtils.addClasses(out, "nokia/");
      // Called before the data entry is opened and before writeCSX, so whatever it sets up under
      // that name is in place while that entry is written.
      JumpUtils.on(productname, JAR_DATA_FILE);
      out.putNextEntry(new ZipEntry(JAR_DATA_FILE));
      // dout wraps the zip stream, so everything written here goes into the data entry that was
      // just opened.
      CSXWriter.writeCSX(new Picked(AppWindow.getCurrentFile(), true), dout, null);
      JumpUtils.addFiles(dout, out, path);
      BuildUtils.addResourceFiles(out, MIDLET, path);
      BuildUtils.addZipFile(out, Movie.getCurrent().getMidletIcon());
      // Closing dout also closes the zip stream, which finishes the jar, so the jar is complete
      // before it is moved and measured.
      dout.close();
      // A build that references a server but has an empty code base is not stopped; it only adds a
      // warning.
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
    * Jad lines end with "\n" only, unlike the manifest. MIDlet-Jar-Size must equal the jar's
    * length in bytes, for example 48213.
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
    * Manifest lines end with "\r\n", and a blank line closes the main section. The text is encoded
    * with the platform's default charset.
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
