/*
 * A java.io.FileFilter for File.listFiles: every directory passes, and a file passes when its name
 * ends with an entry of types, which must be set first.
 */
package com.melvanor.util;

import java.io.File;
import java.io.FileFilter;

public class ESListFilter implements FileFilter {
	String des;
	String[] types;

	public boolean accept(File file) {
		if (file.isDirectory())
			return true;
		int n=types.length;
		String name=file.getName();
		for (int i=0;i<n;i++) {
			if (name.endsWith(types[i]))
				return true;
			}
		return false;
		}
		
	public String getDescription() {return des;}
	public void setDescription(String s) {des=s;}
	
	public void setTypes(String[] list) {types=list;}
	}
