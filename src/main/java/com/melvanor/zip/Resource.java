/*
 * Records where a movie resource lives: either a plain disk file, or an entry called name inside
 * the zip held in file. The type value chooses between them, and setFile and setInZip switch it.
 */
package com.melvanor.zip;

import com.melvanor.CSConst;

import java.io.File;

public class Resource implements CSConst {
    public static final int FILE = 0;
    public static final int INZIP = 1;
    
    public int type;
    public String name;
    public File file; // the file itself, or the zip file containing it

    /**
     * Marks this as a disk file, named after the file itself.
     */
    public Resource(File f) { this(FILE, f.getName(), f); }
    public Resource(String name, File inMovie) { this(INZIP, name, inMovie); }
    
    public Resource(int type, String name, File file) {
        this.type = type;
        this.name = name;
        this.file = file;
    }
    
    public boolean isDiskFile() { return type == FILE; }
    public int getType() { return type; }
    public String getName() { return name; }
    public File getFile() { return file; }
    public void setFile(File f) { type = FILE; file = f; name = f.getName(); }
    /**
     * Keeps name unchanged, because it serves as the entry name inside f.
     */
    public void setInZip(File f) { type = INZIP; file = f; }



}
