/*
 * Asks through TKDialog for a stripe direction, color and width, then adds solid rectangles to the
 * current layer of the current movie frame. The choices are vertical stripes, horizontal stripes,
 * or both for CrissCross, and stripes and gaps share one width.
 */
package com.melvanor.toolkit.Pattern.Lines;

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

public class Lines implements Tool,CSConst
{
	String name = "Lines";
	String OPT = "Line pattern";
	String SCOL = "Line color";
	String SIZE = "Line width";

	public String getName()
	{
		return name;
	}

	public void create()
	{
		TKDialog.setHeader(name);
		String [] types = {"Vertical","Horizontal","CrissCross"};
		TKDialog.addMultiOption(OPT,types,0);
		TKDialog.addColor(SCOL,LayerShapeBar.getColor());
		TKDialog.addNumber(SIZE,3,100,1,10);
		TKDialog.showIt();
		if (TKDialog.cancel())
			return;
		int size = TKDialog.getNumber(SIZE);
		Color c = TKDialog.getColor(SCOL);
		int type = TKDialog.getMultiOption(OPT);

		Dimension d = Movie.getCurrent().getCurrentSize();
		LayerFrame current = Movie.getCurrent().getLayerList().getCurrentLayerFrame();
		UndoAction.mark();
		if ((type==0)||(type==2)) {
			// Stripes start one width in and step by twice the width, which leaves equal gaps; for
			// a width of 30 and size 3 they begin at x=3,9,15,21,27, each spanning x to x+size.
			for (int x=size;x<d.width;x+=(size+size)) {
				TKUtils.addRect(current,c,x,0,x+size,d.height,true);
			}
		}
		if ((type==1)||(type==2)) {
			for (int y=size;y<d.height;y+=(size+size)) {
				TKUtils.addRect(current,c,0,y,d.width,y+size,true);
			}
		}
	}

}
