/*
 * Covers the current layer frame with a grid of circles, each one in a size-by-size square, so
 * neighbouring circles touch. The dialog sets fill, colour and diameter, and a cancel returns
 * before the undo mark.
 */
package com.melvanor.toolkit.Pattern.Circles;

import com.melvanor.CSConst;
import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.action.UndoAction;
import com.melvanor.gui.LayerShapeBar;
import com.melvanor.object.ArcDef;
import com.melvanor.toolkit.TKDialog;
import com.melvanor.toolkit.Tool;

import java.awt.Color;
import java.awt.Dimension;

/*
 * Circles puts a grid of circles in the frame, in the chosen color.
 *
 */ 

public class Circles implements Tool, CSConst {

	String SCOL = "Circle color";
	String SIZE = "Diameter";
	String FILL = "Solid fill";

	String name = "Circles";

	public String getName () {

		return name;
	}

	public void create () {

		TKDialog.setHeader (name);

		TKDialog.addYesNo (FILL, "No", "Yes", true);
		TKDialog.addColor (SCOL, LayerShapeBar.getColor());
		TKDialog.addNumber (SIZE, 5, 100, 1,40);
		TKDialog.showIt();

		if (TKDialog.cancel()) return;

		int size = TKDialog.getNumber (SIZE);
		Color color = TKDialog.getColor (SCOL);
		boolean fill = TKDialog.getYesNo (FILL);

		Dimension d = Movie.getCurrent().getCurrentSize();

		LayerFrame lf = Movie.getCurrent().getLayerList().getCurrentLayerFrame();

		UndoAction.mark();

		// The loops only check where a circle starts, so the last row and column can run past the
		// edge. With width 100 and size 40, circles start at 0, 40 and 80, and the last one
		// reaches 120.
		for (int row = 0; row < d.height; row += size) {

			for (int col = 0; col < d.width; col += size) {

				// The arc sweeps from 0 to 360, which closes each circle, and fill picks the solid
				// or outline type.
				ArcDef obj = new ArcDef (lf, col,row,size,size, 0,360,fill ? SOLIDCIRCLE : CIRCLE);
				obj.setColor(color);
				lf.addComp(obj);
			}
		}
	}
}
