/*
 * Menu tool that asks for an image and places copies of it on the current layer in a grid covering
 * the current movie size, starting at the top-left corner.
 */
package com.melvanor.toolkit;

import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.util.GetImage;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;

public class ImageTile implements Tool
{
	public String getCategory()
	{
		return "Images" ;
	}

	public String getName()
	{
		return "Tiled image";
	}

	//	The work is done in actionPerformed().
	public void create()
	{
	}

	public void actionPerformed(ActionEvent ev)
	{
		GetImage gi=new GetImage();
		Image image=gi.getImage();
		if (image==null)
		return;
		File f=gi.getFile();
		Dimension dim=Movie.getCurrent().getCurrentSize();
		int imageWidth=image.getWidth(null);
		int imageHeight=image.getHeight(null);
		LayerFrame layer=Movie.getLayerList().getCurrent().getLayerFrame();
		// Tiles start at 0 and step by the image size while the start is still inside the movie,
		// so the last row and column may overhang: a 100-wide image on a 250-wide movie is placed
		// at x=0, 100 and 200.
		for (int y=0; y<dim.height; y+=imageHeight)
		{
			for (int x=0; x<dim.width; x+=imageWidth)
			{
				layer.addImage(image,f,x,y);
			}
		}
	}

}
