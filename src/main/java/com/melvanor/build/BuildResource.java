/*
 * Value holder for one resource to pack, made of a kind code, an entry name and a source file.
 */
package com.melvanor.build;

import com.melvanor.CSConst;

import java.io.File;

public class BuildResource implements CSConst {
   int type;
   String name;
   File file;
   /**
    * addResourceFiles switches on these kinds for the jar map, and any other kind found there is
    * skipped.
    */
   static final int CSMtoJAR = 0;
   static final int FILEtoJAR = 1;
   static final int CSMtoFILE = 2;

   public BuildResource(int type, String name, File file) {
      this.type = type;
      this.name = name;
      this.file = file;
   }

   int getType() {
      return this.type;
   }

   String getName() {
      return this.name;
   }

   File getFile() {
      return this.file;
   }
}
