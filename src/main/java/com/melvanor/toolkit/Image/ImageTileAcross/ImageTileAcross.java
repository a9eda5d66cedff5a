package com.melvanor.toolkit.Image.ImageTileAcross;

import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.action.UndoAction;
import com.melvanor.toolkit.Tool;
import com.melvanor.util.GetImage;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;

/**
  * ImageTileAcross creates a horizontal repeated image in the lower portion
  * of the current frame.
  */

public class ImageTileAcross implements Tool {

	public String getName () {

		return "Horizontally tiled image";

	}

	// create brings up a 'get image' dialogue to choose an image from the 
	// filing system.  It then finds the current movie size and fills the 
	// lowest row with the image.

	public void create () {

		GetImage gi = new GetImage();

		Image image = gi.getImage();
		if (image == null) return;

		File source = gi.getFile();

		Dimension d = Movie.getCurrent().getCurrentSize();

		int wx = image.getWidth(null);
		// wy is a y position, not a height. It places each tile so its bottom lines up with the
		// bottom of the movie. For example, height 200 and image height 50 give y = 150.
		int wy = d.height - image.getHeight(null);

		LayerFrame lf = Movie.getCurrent().getLayerList().getCurrentLayerFrame();

		UndoAction.mark();

		// The tiles run left to right from x = 0, and the last one may extend past the right edge.
		for (int x = 0; x < d.width; x += wx)
			lf.addImage(image, source, x, wy);

	}

}
