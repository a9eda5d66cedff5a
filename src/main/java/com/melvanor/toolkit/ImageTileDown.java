/*
 * Menu tool that asks for an image and stacks copies of it down the left edge of the current
 * layer, over the movie's height.
 */
package com.melvanor.toolkit;

import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.util.GetImage;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;

public class ImageTileDown implements Tool {

	public ImageTileDown() {

	}

	public String getCategory() {
		return "Images";
	}

	public String getName() {
		return "Vertically tiled image";
	}

	//	The work is done in actionPerformed().
	public void create() {
	}

	public void actionPerformed(ActionEvent ev) {
		GetImage gi=new GetImage();
		Image image=gi.getImage();
		if (image==null)
			return;
		File f=gi.getFile();
		Dimension dim=Movie.getCurrent().getCurrentSize();
		int imageHeight=image.getHeight(null);
		LayerFrame layer=Movie.getLayerList().getCurrent().getLayerFrame();

		// A copy goes at every multiple of the image height below the movie height, so a 60-high
		// image on a 150-high movie lands at 0, 60 and 120, the last one overhanging.
		for (int y=0; y<dim.height; y+=imageHeight) {
			layer.addImage(image,f,0,y);
		}

	}

}
