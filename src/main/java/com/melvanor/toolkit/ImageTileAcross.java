/*
 * Menu tool that asks for an image and places copies of it side by side along the top edge of the
 * current layer, across the movie's width.
 */
package com.melvanor.toolkit;

import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.util.GetImage;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;

public class ImageTileAcross implements Tool {

	public ImageTileAcross() {

	}

	public String getCategory() {
		return "Images";
	}

	public String getName() {
		return "Horizontally tiled image";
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
		int imageWidth=image.getWidth(null);

		LayerFrame layer=Movie.getLayerList().getCurrent().getLayerFrame();

		// A copy goes at every multiple of the image width below the movie width, so an 80-wide
		// image on a 200-wide movie lands at 0, 80 and 160, the last one overhanging.
		for (int x=0; x<dim.width; x+=imageWidth) {
			layer.addImage(image,f,x,0);
		}

	}

}
