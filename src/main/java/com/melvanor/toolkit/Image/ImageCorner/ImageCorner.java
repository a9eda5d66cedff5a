package com.melvanor.toolkit.Image.ImageCorner;

import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.action.UndoAction;
import com.melvanor.toolkit.Tool;
import com.melvanor.util.GetImage;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;

/**
  * ImageCorner inserts a repeated image along the bottom and right edges
  * of the movie.  
  */

public class ImageCorner implements Tool {

	public String getName () {

		return "Corner tiled image";

	}

	// create brings up a 'get image' dialogue to choose an image from the 
	// filing system.  It then finds the current movie size and fills in the
	// corner.

	public void create () {

		GetImage gi = new GetImage();

		Image image = gi.getImage();
		if (image == null) return;

		File source = gi.getFile();

		Dimension d = Movie.getCurrent().getCurrentSize();

		LayerFrame lf = Movie.getCurrent().getLayerList().getCurrentLayerFrame();

		// The undo mark is taken before any image is added, so every tile placed below is added
		// after it.
		UndoAction.mark();

		int wx = image.getWidth(null);
		int wy = image.getHeight(null);

		// The bottom row runs right to left from a tile flush with the right edge. It keeps going
		// while i > -wx, so the last tile may start left of zero and still cover the left edge.
		// For example, width 100 and wx 30 gives x = 70, 40, 10, -20.
		for (int i = d.width - wx; i > -wx; i -= wx)
			lf.addImage(image, source, i, d.height - wy);

		// The right column starts one tile above the bottom, because the bottom-right tile was
		// already placed by the row loop.
		for (int i = d.height - wy-wy; i > -wy; i -= wy)
			lf.addImage(image, source, d.width - wx, i);

	}

}
