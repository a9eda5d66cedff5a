/*
 * File chooser view that gives files ending in MOVIE_SUFFIX a movie icon and a type description.
 */
package com.melvanor.util;

import com.melvanor.CSConst;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

public class CSFileView extends FileView implements CSConst
{
	ImageIcon movieicon = new ImageIcon(ESUtils.getSystemImage("movie.gif"));

	public Icon getIcon(File f)
	{
		String name = f.getName();
		if (name.endsWith(MOVIE_SUFFIX))
			return movieicon;
		return null;
	}

	/**
	 * Returning null from these FileView methods leaves name, description and traversability to
	 * the chooser's look-and-feel.
	 */
	public String getName(File f)
	{
		return null;
	}

	public String getDescription(File f)
	{
		return null;
	}

	public Boolean isTraversable(File f)
	{
		return null;
	}

    public String getTypeDescription(File f)
	{
		String name = f.getName();
		if (name.endsWith(MOVIE_SUFFIX))
			return "MelvaNor movie";
		return null;
	}

}
