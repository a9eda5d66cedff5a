package com.melvanor.toolkit.Image.ImageTileDown;

import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.action.UndoAction;
import com.melvanor.toolkit.Tool;
import com.melvanor.util.GetImage;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;

/**
  * ImageTileDown tiles the far right side of the movie with a repeated image.
  */

public class ImageTileDown implements Tool {

	public String getName () {

		return "Vertically tiled image";

	}

	// create brings up a 'get image' dialogue to choose an image from the 
	// filing system.  It then finds the current movie size and fills the 
	// right side with the image.

	public void create () {

		GetImage gi = new GetImage();

		Image image = gi.getImage();
		if (image == null) return;

		File source = gi.getFile();

		Dimension d = Movie.getCurrent().getCurrentSize();

		int wy = image.getHeight(null);
		// wx is an x position, not a width. It places each tile so its right side lines up with
		// the right edge of the movie. For example, width 300 and image width 40 give x = 260.
		int wx = d.width - image.getWidth(null);

		LayerFrame lf = Movie.getCurrent().getLayerList().getCurrentLayerFrame();

		UndoAction.mark();

		// The tiles run top to bottom from y = 0, and the last one may extend below the bottom
		// edge.
		for (int y = 0; y < d.height; y += wy)
			lf.addImage(image, source, wx, y);

	}

}
