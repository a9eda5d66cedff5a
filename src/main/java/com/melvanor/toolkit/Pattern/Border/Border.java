/*
 * Adds a solid border to the current layer frame. The dialog sets the colour and thickness, and a
 * cancel ends the tool before anything changes. Each of the four edges is then added as a filled
 * strip that is thick pixels deep and spans the full width or height of the movie.
 */
package com.melvanor.toolkit.Pattern.Border;

import com.melvanor.CSConst;
import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.action.UndoAction;
import com.melvanor.gui.LayerShapeBar;
import com.melvanor.toolkit.TKDialog;
import com.melvanor.toolkit.TKUtils;
import com.melvanor.toolkit.Tool;

import java.awt.Color;
import java.awt.Dimension;

/*
 * Border fills the borders of the movie with a selected colour.
 *
 */ 

public class Border implements Tool, CSConst {

	String SCOL = "Border color";
	String SIZE = "Border width";

	String name = "Solid border";
	
	public String getName () {

		return name;
	}

	public void create () {

		TKDialog.setHeader (name);
		TKDialog.addColor (SCOL, LayerShapeBar.getColor());
		TKDialog.addNumber (SIZE, 1, 100, 1, 5);
		TKDialog.showIt();

		if (TKDialog.cancel()) return;

		int thick = TKDialog.getNumber (SIZE);
		Color color = TKDialog.getColor (SCOL);

		Dimension d = Movie.getCurrent().getCurrentSize();
		LayerFrame lf = Movie.getCurrent().getLayerList().getCurrentLayerFrame();

		// The undo point is marked only after the cancel check, so a cancelled dialog leaves no
		// mark, and it comes before any strip is added.
		UndoAction.mark();

		// draw four regions

		TKUtils.addRect (lf, color, 0,0,d.width,thick, true);
		TKUtils.addRect (lf, color, 0,0,thick,d.height, true);
		// The right and bottom strips start thick pixels in from the far edge, so each corner
		// square is covered by two strips.
		TKUtils.addRect (lf, color, d.width-thick,0,d.width,d.height,true);
		TKUtils.addRect (lf, color, 0,d.height-thick,d.width,d.height,true);
	}
}
