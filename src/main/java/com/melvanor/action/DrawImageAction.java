package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.Movie;
import com.melvanor.MovieWindow;
import com.melvanor.util.GetImage;

import java.awt.Image;
import java.awt.event.ActionEvent;

/**
 * DrawImageAction
 */
public class DrawImageAction extends GeneralAction
{
	public DrawImageAction()
	{
		super("image", true);
		LayerEnabler.add(this);
	}

	/**
	 * Adds a image from a file to the current layer frame. If the mouse was used
	 * to draw a object, the drawing is forgotten.
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if (Movie.getLayerList().numberExceeded()) return;

		// Get mouse, clear action if selected (for example drawpoly)
		MovieWindow.clearAction();
		GetImage imageFile = new GetImage(0, 0); // ask for file path
		Image img = imageFile.getImage();
		// A cancelled or unreadable image choice returns before the undo mark is set.
		if (img == null) return;

		// The undo point is recorded just before the frame changes so undo restores the frame
		// without the image.
		UndoAction.mark();
		Movie.getLayerList().getCurrentLayerFrame().addImage(img,
			imageFile.getFile(), imageFile.getXloc(), imageFile.getYloc());
	}
}
