/*
 * Reads one drawable element of a preview from the PreviewCanvas input stream and later paints it
 * on PreviewCanvas.graphics, shifted by its owning PreviewSequence's position. The constructor
 * reads a kind byte and a color, then a record for that kind, and draw() branches on the same kind
 * using the fields filled at read time. Each record must be read in full so the next object starts
 * at its own bytes.
 */
package com.melvanor.preview;

import com.melvanor.CSConst;
import com.melvanor.CSFont;
import com.melvanor.util.ESUtils;
import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.util.Calendar;
import java.util.Vector;

@SuppressWarnings(value={"unchecked"})
class PreviewObject implements CSConst
{
	// What originX and originY hold depends on kind: a position for text and images, the point
	// count and drawing mode for polygons, and only the mode (in originY) for the remaining kind.
	int kind,originX,originY,posX,posY,inset,lineHeight,clockMode;
	// baseX/baseY keep a polygon's points as read and pointsX/pointsY hold them shifted for
	// drawing; for the remaining kind pointsX alone holds six arc values.
	int pointsX[],pointsY[],baseX[],baseY[];
	Image image;
	Color color;
	PreviewSequence owner;
	Font font;
	Vector lines;

	PreviewObject(PreviewSequence owner) throws Exception
	{
		this.owner=owner;
		kind=PreviewCanvas.readByte();
		color=PreviewCanvas.getColor();
		if (kind==POLY_CLASS)
		{
			// For a polygon, originY holds the drawing mode and originX the point count, not a
			// position.
			originY=PreviewCanvas.readByte();
			originX=PreviewCanvas.readShort();
			baseX=new int[originX];
			baseY=new int[originX];
			pointsX=new int[originX];
			pointsY=new int[originX];
			for (int i=0; i<originX; i++)
			{
				baseX[i]=PreviewCanvas.readShort();
				baseY[i]=PreviewCanvas.readShort();
			}
		}
		else if (kind==TEXT_CLASS)
		{
			originX=PreviewCanvas.readShort();
			originY=PreviewCanvas.readShort();
			String tx=PreviewCanvas.readString();
			CSFont font=new CSFont(PreviewCanvas.readByte(),PreviewCanvas.readByte(),
				PreviewCanvas.readByte());
			this.font=font.getNormalFont();
			// The literal "%t" turns the text into a live clock: no lines are stored and draw()
			// formats the current time instead.
			if (tx.equals("%t"))
			{
				clockMode=1;
				return;
			}
			lines=new Vector();
			int pos=0;
			int len=tx.length();
			// Splits on '\n': "ab\ncd" gives "ab" and "cd"; a trailing newline as in "ab\n" adds
			// an empty last line, and an empty string gives one empty line.
			while (true)
			{
				int next=tx.indexOf('\n',pos);
				if (next<0)
				next=len;
				lines.addElement(tx.substring(pos,next));
				if (next==len)
				break;
				pos=next+1;
			}
		}
		else if (kind==IMAGE_CLASS)
		{
			originX=PreviewCanvas.readShort();
			originY=PreviewCanvas.readShort();
			String source=PreviewCanvas.readString();
			// Images come from the preview jar when the canvas reads in jar mode, otherwise from a
			// file of that name in the preview directory.
			if (PreviewCanvas.sourceMode==INJAR)
			image=ZipUtils.getImage(new Resource(source,RunFrame.getPreviewJar()));
			else
			image=ESUtils.getImage(new File(RunFrame.getPreviewDir(),source));
		}
		else
		{
			// Any other kind reads a mode byte and six shorts, later passed to drawArc or fillArc
			// as x, y, width, height, start angle and arc angle.
			originY=PreviewCanvas.readByte();
			pointsX=new int[6];
			for (int i=0; i<6; i++)
			pointsX[i]=PreviewCanvas.readShort();
		}

	}

	void draw()
	{
		Graphics graphics=PreviewCanvas.graphics;
		graphics.setColor(color);
		if (kind==POLY_CLASS)
		{
			// Shifted points are recomputed only while the owner is moving; otherwise the last
			// computed pointsX/pointsY are drawn again.
			if (owner.moving)
			{
				for (int i=0; i<originX; i++)
				{
					pointsX[i]=baseX[i]+owner.posX;
					pointsY[i]=baseY[i]+owner.posY;
				}
			}
			// SOLIDPOLY fills; POLY closes the outline with a last-to-first line; any other mode
			// leaves it open.
			if (originY==SOLIDPOLY)
			graphics.fillPolygon(pointsX,pointsY,originX);
			else
			{
				if (originY==POLY)
				graphics.drawLine(pointsX[0],pointsY[0],pointsX[originX-1],pointsY[originX-1]);
				graphics.drawPolyline(pointsX,pointsY,originX);
			}
		}
		else if (kind==TEXT_CLASS)
		{
			lineHeight=graphics.getFontMetrics(font).getHeight();
			int baseY=originY+owner.posY;
			int baseX=originX+owner.posX;
			graphics.setFont(font);
			if (clockMode>0)
			{
				Calendar now=Calendar.getInstance();
				int minutes=now.get(Calendar.MINUTE);
				// The hour is unpadded and minutes are padded to two digits: 9:05 shows as "9:05",
				// 14:30 as "14:30".
				String time=String.valueOf(now.get(Calendar.HOUR_OF_DAY))+':'+
					(minutes<10 ? "0" : "")+String.valueOf(minutes);
				graphics.drawString(time,baseX,baseY);
			}
			else
			{
				int len=lines.size();
				for (int i=0; i<len; i++)
				{
					String tx=(String)(lines.elementAt(i));
					// The first baseline is at the origin plus the owner's offset; each further
					// line is drawn lineHeight lower.
					graphics.drawString(tx,baseX,baseY);
					baseY+=lineHeight;
				}
			}
		}
		else if (kind==IMAGE_CLASS)
		{
			// RunFrame.canvas is passed as the image observer, so it is the component notified as
			// image data arrives.
			graphics.drawImage(image,originX+owner.posX,originY+owner.posY,RunFrame.canvas);
		}
		else if (kind==ARC_CLASS)
		{
			// CIRCLE draws the outline; any other mode fills the arc.
			if (originY==CIRCLE)
			graphics.drawArc(pointsX[0]+owner.posX,pointsX[1]+owner.posY,pointsX[2],pointsX[3],pointsX[4],pointsX[5]);
			else
			graphics.fillArc(pointsX[0]+owner.posX,pointsX[1]+owner.posY,pointsX[2],pointsX[3],pointsX[4],pointsX[5]);
		}
	}

}
