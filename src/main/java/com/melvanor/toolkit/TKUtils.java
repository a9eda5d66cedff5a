package com.melvanor.toolkit;

import com.melvanor.CSConst;
import com.melvanor.LayerFrame;
import com.melvanor.object.PolyDef;

import java.awt.Color;

public class TKUtils implements CSConst
{
	public static void addRect(LayerFrame layer, Color color, int x, int y, int width, int height, boolean fill)
	{
		int xPoints[]=new int[4];
		int yPoints[]=new int[4];

		xPoints[0]=x; xPoints[3]=x;
		yPoints[0]=y; yPoints[1]=y;

		xPoints[1]=width; xPoints[2]=width;
		yPoints[2]=height; yPoints[3]=height;

		// Corners run (x,y), (width,y), (width,height), (x,height), so width and height are placed
		// as the right and bottom coordinates. fill gives SOLIDPOLY, otherwise POLY.
		PolyDef poly=new PolyDef(layer,xPoints,yPoints,4,fill ? SOLIDPOLY:POLY);

		poly.setColor(color);
		layer.addComp(poly);
	}
}
