/*
 * Fills the current layer frame with a checkerboard of squares drawn as four-point polygons. The
 * dialog sets size, colour and fill, and a cancel returns early. Rows step down by size, and each
 * row places squares on alternate cells.
 */
package com.melvanor.toolkit.Pattern.Check;

import com.melvanor.CSConst;
import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.action.UndoAction;
import com.melvanor.gui.LayerShapeBar;
import com.melvanor.object.PolyDef;
import com.melvanor.toolkit.TKDialog;
import com.melvanor.toolkit.Tool;

import java.awt.Color;
import java.awt.Dimension;

/*
 * Check creates a checkerboard pattern of squares in the current frame using
 * the chosen colour.
 *
 */ 

public class Check implements Tool, CSConst {

	String SCOL = "Square color";
	String SIZE = "Square size";
	String FILL = "Solid fill";

	String name = "Check";

	public String getName () {

		return name;
	}


	public void create () {

		TKDialog.setHeader (name);
		TKDialog.addYesNo (FILL, "No", "Yes", true);
		TKDialog.addColor (SCOL, LayerShapeBar.getColor());
		TKDialog.addNumber (SIZE, 3, 100, 1,20);
		TKDialog.showIt();

		if (TKDialog.cancel()) return;

		int size = TKDialog.getNumber (SIZE);
		Color color = TKDialog.getColor (SCOL);

		boolean fill = TKDialog.getYesNo (FILL);

		Dimension d = Movie.getCurrent().getCurrentSize();
		LayerFrame lf = Movie.getCurrent().getLayerList().getCurrentLayerFrame();

		UndoAction.mark();

		int start = 0;

		// Outline squares lose one pixel so they stay inside their cell, so with size 20 the
		// corners run from col to col+19.
		int adjust = fill ? 0 : 1;

		for (int row = 0; row < d.height; row += size) {

			// Start begins at 0, so the first row uses size and later rows alternate. With size
			// 20, row 0 has squares at columns 20, 60 and so on, and row 20 has them at 0, 40 and
			// so on.
			if (start == 0) start = size; else start = 0;

			for (int col = start; col < d.width; col += size + size) {

				int x[] = new int[4];
				int y[] = new int[4];

				// The corners run from top-left to top-right, bottom-right and bottom-left.
				x[0] = x[3] = col;
				y[0] = y[1] = row;
				x[1] = x[2] =  col + size - adjust;
				y[2] = y[3] =  row + size - adjust;
	
				PolyDef obj = new PolyDef (lf, x,y, 4, fill ? SOLIDPOLY : POLY);

				obj.setColor(color);
				lf.addComp(obj);

			}
		}
	}
}
