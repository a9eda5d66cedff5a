/*
 * Draws filled ellipses on the current layer in alternating dialog colors. The first fills the
 * whole frame and each one after it is inset by the spacing on every side, so at least one is
 * added once the dialog is accepted.
 */
package com.melvanor.toolkit.Pattern.NestedCirc;

import com.melvanor.CSConst;
import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.action.UndoAction;
import com.melvanor.object.ArcDef;
import com.melvanor.toolkit.TKDialog;
import com.melvanor.toolkit.Tool;

import java.awt.Color;
import java.awt.Dimension;

public class NestedCirc implements Tool,CSConst
{
	String name = "Nested circles";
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
		// Doubled so width and height shrink by two spacings per step while x and y move by one;
		// for 100x80 and spacing 10 the ellipses are 100x80, 80x60, 60x40 and 40x20, then a height
		// of 0 ends the loop.
		size+=size;
		int y=0;
		int height=d.height;
		while (true) {
			ArcDef arc = new ArcDef(current,x,y,width,height,0,360,SOLIDCIRCLE);
			arc.setColor(use);
			current.addComp(arc);
			if (mod) {
				use=c2;
				mod=false;
			} else {
				use=c1;
				mod=true;
			}
			x+=size/2;
			width-=size;
			y+=size/2;
			height-=size;
			if ((width<size)||(height<size))
				return;
		}
	}
}
