package com.melvanor.toolkit.Image.ImageTile;

import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.action.UndoAction;
import com.melvanor.toolkit.Tool;
import com.melvanor.util.GetImage;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;

/**
  * ImageTile creates a repeated image background in the current frame,
  * filling the while page.
  */

public class ImageTile implements Tool {

	public String getName () {

		return "Tiled image";

	}

	// create brings up a 'get image' dialogue to choose an image from the 
	// filing system.  It then finds the current movie size and fills the 
	// page with the image.

	public void create () {

		GetImage gi = new GetImage();

		Image image = gi.getImage();
		if (image == null) return;

		File source = gi.getFile();

		Dimension d = Movie.getCurrent().getCurrentSize();

		int wx = image.getWidth(null);
		int wy = image.getHeight(null);

		LayerFrame lf = Movie.getCurrent().getLayerList().getCurrentLayerFrame();

		// The undo mark is taken before the first tile is added.
		UndoAction.mark();

		// Tiling starts at the top left. The last tile in each row and column may run past the
		// page edge. For example, width 100 and tile width 30 place tiles at x = 0, 30, 60, 90.
		for (int y = 0; y < d.height; y += wy) {
			for (int x = 0; x < d.width; x += wx) {
				lf.addImage (image, source, x, y);
			}
		}

	}

}
