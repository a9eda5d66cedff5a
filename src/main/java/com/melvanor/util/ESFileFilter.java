/*
 * Filters a Swing file chooser's list. Directories are shown unless their name ends with
 * RESOURCES_SUFFIX. Files pass when their name ends with any entry of types, case-sensitively, so
 * ".gif" matches "a.gif" but not "a.GIF".
 */
package com.melvanor.util;

import com.melvanor.CSConst;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ESFileFilter extends FileFilter implements CSConst {
	String des;
	String[] types;
	//-------------------------------------------------------------------------

	public boolean accept(File f) {
		String name=f.getName();
		if (f.isDirectory()) {
			if (name.endsWith(RESOURCES_SUFFIX))
				return false;
			else
				return true;
			}
		// types must be set with setTypes before the chooser calls accept.
		int n=types.length;
		for (int i=0;i<n;i++) {
			if (name.endsWith(types[i]))
				return true;
			}
		return false;
		}
	//-------------------------------------------------------------------------
	
	public String getDescription() {return des;}
	public void setDescription(String d) {des=d;}
	public void setTypes(String[] t) {types=t;}
	}
