/*
 * Shared helpers for the phone builders. Two static maps collect resources registered by name, and
 * clear() empties them before a build. addResourceFiles later copies the jar-map entries into the
 * open zip and extracts the dir-map entries as files under the output folder. The other helpers
 * copy bundled runtime classes from the classpath, and single disk files or archive entries, into
 * the zip. All of them share one static 512-byte buffer.
 */
package com.melvanor.build;

import com.melvanor.CSConst;
import com.melvanor.util.ESUtils;
import com.melvanor.util.Errors;
import com.melvanor.zip.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class BuildUtils implements CSConst {
   /**
    * Both maps are keyed by entry name, so registering a second resource with the same name
    * replaces the first. HashMap order is not fixed, so the order of the jar entries can vary.
    */
   static HashMap jarFiles = new HashMap();
   static HashMap dirFiles = new HashMap();
   /**
    * addClasses appends ".class" to each base name and loads it from the per-phone folder, e.g.
    * "vfone/" plus "CS" gives "vfone/CS.class".
    */
   static String[] classes = new String[]{"CS", "C", "L", "O"};
   static byte[] buf = new byte[512];

   public static void addFileResource(BuildResource br) {
      dirFiles.put(br.getName(), br);
   }

   public static void addJarResource(BuildResource br) {
      jarFiles.put(br.getName(), br);
   }

   /**
    * Without this, resources registered for an earlier build would be written again.
    */
   public static void clear() {
      dirFiles.clear();
      jarFiles.clear();
   }

   /**
    * The i-mode targets, IAPPLI and I_504i, warn about .png names. The other builders pass MIDLET,
    * so for them no warning is raised.
    */
   public static void checkImageType(String name, int target) {
      if ((target == IAPPLI || target == I_504i) && name.endsWith(".png")) {
         Errors.add(new StringBuffer().append(ESUtils.getString2("iappli.png.warning")).append(": ").append(name).toString());
      }
   }

   /**
    * CSMtoJAR copies the same-named entry out of the archive at getFile(). FILEtoJAR adds the disk
    * file under its own file name, not under br's name.
    */
   public static void addResourceFiles(ZipOutputStream out, int target, File path) throws IOException {
      Iterator i = jarFiles.values().iterator();

      BuildResource br;
      String name;
      ZipFile zf;
      while(i.hasNext()) {
         br = (BuildResource)i.next();
         name = br.getName();
         checkImageType(name, target);
         switch(br.getType()) {
         case BuildResource.CSMtoJAR:
            // The entry is opened before the copy so the bytes land in it.
            out.putNextEntry(new ZipEntry(name));
            zf = new ZipFile(br.getFile());
            ESUtils.copyStreams(zf.getInputStream(new ZipEntry(name)), out);
            zf.close();
            break;
         case BuildResource.FILEtoJAR:
            addZipFile(out, br.getFile(), null);
         }
      }

      // Each dir-map entry is read from its archive and written as path/name, and the loop's
      // update step closes that archive after each body.
      for(i = dirFiles.values().iterator(); i.hasNext(); zf.close()) {
         br = (BuildResource)i.next();
         name = br.getName();
         checkImageType(name, target);
         zf = new ZipFile(br.getFile());
         FileOutputStream fos = new FileOutputStream(new File(path, name));
         ESUtils.copyStreams(zf.getInputStream(new ZipEntry(name)), fos);
         fos.close();
      }

   }

   static void addClasses(ZipOutputStream out, String path) throws IOException {
      int l = classes.length;

      for(int i = 0; i < l; ++i) {
         addZipSystemFile(out, path, new StringBuffer().append(classes[i]).append(".class").toString());
      }

   }

   static void addZipSystemFile(ZipOutputStream out, String path, String file) throws IOException {
      // The resource must exist on the classpath of ESUtils.cls, because getResourceAsStream
      // returns null when it does not.
      InputStream is = ESUtils.cls.getResourceAsStream(new StringBuffer().append(path).append(file).toString());
      out.putNextEntry(new ZipEntry(file));

      int sz;
      // read returns -1 at end of stream and may fill fewer than 512 bytes, so only sz bytes are
      // written each time.
      while((sz = is.read(buf)) != -1) {
         out.write(buf, 0, sz);
      }

      is.close();
   }

   /**
    * A null file adds nothing. A null name falls back to the file's own name, e.g. "icon.png".
    */
   static void addZipFile(ZipOutputStream out, File file, String name) throws IOException {
      if (file != null) {
         InputStream is = new FileInputStream(file);
         out.putNextEntry(new ZipEntry(name != null ? name : file.getName()));

         int sz;
         while((sz = is.read(buf)) != -1) {
            out.write(buf, 0, sz);
         }

         is.close();
      }
   }

   /**
    * A resource is either a disk file or an entry inside an archive. In the archive case,
    * getFile() names the archive and getName() names both the source entry and the jar entry.
    */
   static void addZipFile(ZipOutputStream out, Resource res) throws IOException {
      if (res != null) {
         if (res.isDiskFile()) {
            addZipFile(out, res.getFile(), null);
         } else {
            ZipFile zf = new ZipFile(res.getFile());
            String name = res.getName();
            InputStream is = zf.getInputStream(new ZipEntry(name));
            out.putNextEntry(new ZipEntry(name));
            ESUtils.copyStreams(is, out);
            zf.close();
         }

      }
   }
}
