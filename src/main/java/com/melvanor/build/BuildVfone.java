/*
 * Builds the jar and jad pair for the VFONE target. It selects the target phone and clears the
 * shared resource maps, then writes the manifest, the vfone runtime classes, the CSXWriter data
 * entry, the jump files, the resources and the icon into a temp zip. That zip is then moved to
 * path/name.jar, and name.jad is written with the jar's length. The descriptor here uses CRLF
 * endings, prefixes the jar URL with the code base, and adds two lines that the manifest lacks.
 */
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

public class BuildVfone implements CSConst {
   public static void create(File path) throws IOException {
      CSXWriter.setTargetPhone(VFONE);
      BuildUtils.clear();
      String productname = AppWindow.getCurrentName();
      File outfile = FileManager.getTempFile();
      ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outfile));
      DataOutputStream dout = new DataOutputStream(out);
      addManifest(out, productname);
      BuildUtils.addClasses(out, "vfone/");
      // This is called before the data entry is opened and written.
      JumpUtils.on(productname, JAR_DATA_FILE);
      out.putNextEntry(new ZipEntry(JAR_DATA_FILE));
      // dout wraps the zip stream, so these bytes go into the data entry just opened.
      CSXWriter.writeCSX(new Picked(AppWindow.getCurrentFile(), true), dout, null);
      JumpUtils.addFiles(dout, out, path);
      BuildUtils.addResourceFiles(out, MIDLET, path);
      BuildUtils.addZipFile(out, Movie.getCurrent().getMidletIcon());
      // Closing dout closes the zip stream, which completes the jar before it is moved and
      // measured.
      dout.close();
      // An empty code base while a server is referenced only records an error, and the build still
      // goes on.
      if (JumpUtils.serverReferenced() && Movie.getCurrent().getCodeBase().equals("")) {
         Errors.add(ESUtils.getString2("no.codebase"));
      }

      File jarFile = new File(path, new StringBuffer().append(productname).append(".jar").toString());
      // A failed move throws before the jad is written.
      ESUtils.moveFile(outfile, jarFile);
      createJad(new File(path, new StringBuffer().append(productname).append(".jad").toString()), productname, jarFile.length());
   }

   static void createJad(File jadFile, String name, long jarsize) throws IOException {
      StringBuffer sb = ESUtils.getBuffer();
      // For name "Demo" and icon "i.png" the line becomes "Demo , /i.png , CS", and with no icon
      // it becomes "Demo , , CS".
      sb.append("MIDlet-1: ").append(name).append(" ,");
      Resource icon = Movie.getCurrent().getMidletIcon();
      if (icon != null) {
         sb.append(" /").append(icon.getName());
      }

      sb.append(" , CS");
      sb.append("\r\n").append("MIDlet-Name: ").append(name);
      sb.append("\r\n").append("MIDlet-Jar-URL: ");
      // For code base "dl" the URL is "dl/Demo.jar", and for an empty one it is just "Demo.jar".
      // getCodeBase() must not return null here.
      String cb = Movie.getCurrent().getCodeBase();
      if (!cb.equals("")) {
         sb.append(cb).append('/');
      }

      sb.append(name).append(".jar");
      sb.append("\r\n").append("MIDlet-Jar-Size: ").append(jarsize);
      sb.append("\r\n").append("MIDlet-Version: 1.0");
      sb.append("\r\n").append("MIDlet-Vendor: ").append(CreateOptions.getVendor());
      if (JumpUtils.serverReferenced()) {
         sb.append("\r\n").append("MIDlet-Network: Y");
      }

      sb.append("\r\n").append("MIDlet-OCL: VSCL-1.0.0");
      sb.append("\r\n").append("MIDlet-Resident: Y");
      sb.append("\r\n").append("MicroEdition-Configuration: CLDC-1.0");
      sb.append("\r\n").append("MicroEdition-Profile: MIDP-1.0");
      // The extra CRLF leaves a blank line at the end of the file.
      sb.append("\r\n").append("\r\n");
      ESUtils.saveTextAsFile(sb.toString(), jadFile);
   }

   static void addManifest(ZipOutputStream out, String name) throws IOException {
      out.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
      StringBuffer sb = ESUtils.getBuffer();
      sb.append("Manifest-Version: 1.0");
      // For name "Demo" and icon "i.png" the value reads "Demo,  /i.png , CS", with two spaces.
      sb.append("\r\n").append("MIDlet-1: ").append(name).append(", ");
      Resource icon = Movie.getCurrent().getMidletIcon();
      if (icon != null) {
         sb.append(" /").append(icon.getName());
      }

      sb.append(" , CS");
      sb.append("\r\n").append("MIDlet-Name: ").append(name);
      sb.append("\r\n").append("MIDlet-Version: 1.0");
      sb.append("\r\n").append("MIDlet-Vendor: ").append(CreateOptions.getVendor());
      if (JumpUtils.serverReferenced()) {
         sb.append("\r\n").append("MIDlet-Network: Y");
      }

      sb.append("\r\n").append("MicroEdition-Configuration: CLDC-1.0");
      sb.append("\r\n").append("MicroEdition-Profile: MIDP-1.0");
      sb.append("\r\n").append("\r\n");
      // getBytes() uses the platform default charset, so non-ASCII names encode differently across
      // systems.
      byte[] b = sb.toString().getBytes();
      out.write(b, 0, b.length);
   }
}
