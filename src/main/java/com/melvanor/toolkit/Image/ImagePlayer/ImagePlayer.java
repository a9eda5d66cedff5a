package com.melvanor.toolkit.Image.ImagePlayer;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.CSEvent;
import com.melvanor.Layer;
import com.melvanor.LayerList;
import com.melvanor.Movie;
import com.melvanor.TLinesDisplay;
import com.melvanor.TimeLine;
import com.melvanor.action.MovieEnabler;
import com.melvanor.toolkit.Tool;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;

import java.awt.Image;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;

/**
  * ImagePlayer uses a set of iamges in a directory to create a melvanor
  * animation.  Each image in the directory is made a layer, and the frames
  * span the every layer, making a kind-of cel animation.
  */

public class ImagePlayer implements Tool {

	public String getName () {

		return "Image player";
	}

	// create displays a file chooser, and warns if there are more files
	// in the directory than there are frames in the movie

	public void create () {

		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		int selected = fc.showOpenDialog(AppWindow.handle);
		if (selected != JFileChooser.APPROVE_OPTION) return;

		File directory = fc.getSelectedFile();

		if (!directory.exists()) {
			return;
		}

		File files[] = directory.listFiles();
		int max = files.length;

		if (max == 0) {
			new ESZap ("No files in directory");
			return;
		}

		// The files are sorted first so layers are added in file order, which sets the order in
		// which the images play.
		ESUtils.fileBubbleSort(files, max);

		ArrayList layers = Movie.getLayerList().getLayers();

		int imcount = 0;

		Point zero = new Point();

		int steps = Movie.getCurrent().getSteps();

		for (int i=0; i < max; i++) {

			File file = files[i];
			String name = file.getName();

			// Only names ending in lower-case ".gif" are used. Other files are skipped and do not
			// count toward imcount.
			if (name.endsWith(".gif")) {

				Layer ly = new Layer (Movie.getLayerList(), name);
				ly.setType(CSConst.FRAME);
				// Each image gets an event at its own step and one at the following step, so image
				// n occupies the step after image n-1.
				ly.addEvent (new CSEvent (imcount, CSConst.SHOW, zero));
				ly.addEvent (new CSEvent (imcount+1, CSConst.HIDE, zero));

				ly.createFrame();

				Image image = ESUtils.getImage(file);
				ly.getLayerFrame().addImage(image, file, 0,0);

				layers.add(ly);

				imcount++;

				// The loop stops once imcount reaches steps-1, because the last image's second
				// event needs the step after it. For example, with 10 steps at most 9 images are
				// loaded, and the last one uses steps 8 and 9.
				if (imcount == steps-1) {
					new ESZap ("Too many images for the movie length");
					break;
				}
			}
		}

		// This is reached when the directory held files but none were GIFs, so no layer was added.
		if (imcount == 0) {
			new ESZap ("No GIF files found in directory");
			return;
		}

		// The display is refreshed and the movie marked changed only after all layers have been
		// added.
		Movie.getLayerList().setTLinesDisplay();

		MovieEnabler.setEnabled (true);
		TLinesDisplay.resetViewport();
		AppWindow.refresh();

		Movie.changed();

	}

}
