/*
 * Fills the current layer with solid rectangles in alternating dialog colors, starting from the
 * full frame and stepping inward by the spacing on every side.
 */
package com.melvanor.toolkit.Pattern.NestedRec;

import com.melvanor.CSConst;
import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.action.UndoAction;
import com.melvanor.toolkit.TKDialog;
import com.melvanor.toolkit.TKUtils;
import com.melvanor.toolkit.Tool;

import java.awt.Color;
import java.awt.Dimension;

public class NestedRec implements Tool,CSConst
{
	String name = "Nested rectangles";
	String COL1 = "First color";
	String COL2 = "Second color";
	String SIZE = "Spacing";

	public String getName()
	{
		return name;
	}

	public void create()
	{
		TKDialog.setHeader(name);
		TKDialog.addColor(COL1,Color.black);
		TKDialog.addColor(COL2,Color.white);
		TKDialog.addNumber(SIZE,3,100,1,10);
		TKDialog.showIt();
		if (TKDialog.cancel())
			return;
		int size = TKDialog.getNumber(SIZE);
		Color c1 = TKDialog.getColor(COL1);
		Color c2 = TKDialog.getColor(COL2);

		Dimension d = Movie.getCurrent().getCurrentSize();
		LayerFrame current = Movie.getCurrent().getLayerList().getCurrentLayerFrame();
		UndoAction.mark();
		boolean mod = true;
		Color use = c1;
		int x=0;
		int width=d.width;
		int y=0;
		int height=d.height;
		while (true) {
			TKUtils.addRect(current,use,x,y,width,height,true);
			if (mod) {
				use=c2;
				mod=false;
			} else {
				use=c1;
				mod=true;
			}
			x+=size;
			width-=size;
			y+=size;
			height-=size;
			// width and height shrink like far edges, so the loop stops when the span from x or y
			// falls below the spacing; for 100x80 and spacing 10 the values run (0,0,100,80),
			// (10,10,90,70), (20,20,80,60), (30,30,70,50), then (40,40,60,40) leaves height-y=0.
			if (((width-x)<size)||((height-y)<size))
				return;
		}
	}
}
