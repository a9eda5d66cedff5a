/*
 * Draws the current movie as a zoomable canvas and turns mouse gestures into shape objects added
 * to the current layer frame. paint renders the background, an optional snap grid and the layers
 * into an offscreen image at movie size, then scales it by sqdim and adds pixel grid lines when
 * zoomed in. While the mouse drags, XOR rubber-band previews show the active tool's shape. On
 * release, or on a double-click for polygons, the screen points are converted to image pixels,
 * snapped, passed to the layer frame's adjustPoints and added as a PolyDef or ArcDef after an undo
 * mark. Zoom, snap, tool and buffer state are static and reached through handle.
 */
package com.melvanor;

import com.melvanor.action.UndoAction;
import com.melvanor.gui.PositionText;
import com.melvanor.object.ArcDef;
import com.melvanor.object.PolyDef;
import com.melvanor.util.ToolButton;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class MovieWindow extends Component implements CSConst
{
	final static Cursor HANDCURSOR = new Cursor(Cursor.HAND_CURSOR);
	final static Cursor CROSSCURSOR = new Cursor(Cursor.CROSSHAIR_CURSOR);
	/**
	 * Grid on or off; when set, paint draws the grid and snapToGrid moves points onto it.
	 */
	static boolean snap;
	/**
	 * Spacing of the snap grid in image pixels, read from preferences when the class loads;
	 * snapping divides by it, so it has to be positive.
	 */
	static int gridwid = Prefs.getInt("gridwidth");
	static Color gridcol = Color.black;
	/**
	 * Mix colour for the XOR previews: drawing a shape twice with it restores the pixels
	 * underneath, which is how each drag step erases the last preview.
	 */
	static Color XOR_COLOR = new Color(0,150,150);
	static LayerFrame frame;
	/**
	 * Sine and cosine of 120 and 240 degrees, set by initTriangle and used to rotate the drag
	 * vector for the triangle preview.
	 */
	double trisin,tricos;
	double trisin2,tricos2;
	/**
	 * Polygon vertices in screen coordinates, added one per press while tracking and emptied after
	 * the double-click that builds the shape.
	 */
	Vector points = new Vector();
	Point controls[];
	Rectangle boxes[];
	static int idx;
	static int currbox;
	/**
	 * Screen point from which the hand tool measures its next move.
	 */
	static int xoff, yoff;
	/**
	 * Press point; for polygons it moves to the latest vertex, so the rubber-band segment starts
	 * there.
	 */
	int origx, origy;
	int currx, curry;
	/**
	 * End point or corner of the preview drawn last, which the next step draws again to erase it.
	 */
	int prevx, prevy;
	int prevxdiff, prevydiff;
	int xdiff, ydiff;
	/**
	 * Top-left corner of the box being dragged, with xdiff and ydiff as its size; for triangles,
	 * xtop/ytop and prevx/prevy hold two of the corners.
	 */
	int xtop, ytop;
	/**
	 * True once a preview is on screen, so the next step knows there is something to erase.
	 */
	boolean lineonscreen;
	/**
	 * tracking marks a polygon in progress; dragging is set by any drag motion and tells the
	 * release handler to build a shape.
	 */
	boolean tracking, dragging;
	static Dimension dim;
	/**
	 * Last instance constructed; the static methods act on it.
	 */
	public static MovieWindow handle;
	/**
	 * Zoom factor: screen pixels per image pixel.
	 */
	static int sqdim = 1;
	/**
	 * Offscreen image at movie size; getPreferredSize drops it and paint rebuilds it on its next
	 * call.
	 */
	static Image os;
	/**
	 * On-screen size of the scaled image, set by getPreferredSize.
	 */
	static int swid, shgt;
	// code of the currently selected drawing tool, NOOP when none
	static int action;

	public MovieWindow()
	{
		handle = this;
		// The process*Event overrides below receive mouse events only once these event types are
		// enabled.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
		initTriangle();
	}

	public static void setAction(int action, String infotext)
	{
		MovieWindow.action = action;
	}

	public static void clearAction()
	{
		action = NOOP;
		ToolButton.deselectAll();
	}

	public static void setSqdim(int sqdim)
	{
		// The same zoom needs no new layout.
		if (MovieWindow.sqdim == sqdim)
			return;

		MovieWindow.sqdim = sqdim;
		// Invalidating the parent lets the next layout read the new size from getPreferredSize,
		// which also drops the buffer.
		handle.getParent().invalidate();
		changed();
	}

	public static int getSqdim()
	{
		return sqdim;
	}

	public static void setLayerFrame(LayerFrame frame)
	{
		MovieWindow.frame = frame;
	}

	public static void changed()
	{
		handle.invalidate();
	}
	
	static void setGridColor(Color col)
	{
	    gridcol = col;
	}
	
	public static void toggleSnap()
	{
		if (snap)
			snap = false;
		else				
			snap = true;
		AppWindow.refresh();
	}
	
	public static boolean doSnap()
	{
		return snap;
	}
	
	public static int getGridWidth()
	{
		return gridwid;
	}

	void initTriangle()
	{
		// 120 and 240 degrees in radians.
		trisin  = Math.sin(2*Math.PI/3);
		tricos  = Math.cos(2*Math.PI/3);
		trisin2 = Math.sin(4*Math.PI/3);
		tricos2 = Math.cos(4*Math.PI/3);
	}

	public void update(Graphics g)
	{
		// AWT's default update clears the component first; painting straight over it avoids a
		// flash, since the scaled buffer covers the whole canvas.
		paint(g);
	}

	public void paint(Graphics g)
	{
		int x, y, i;

		// dim is set only in getPreferredSize, so that has to run before the first paint.
		if (os == null)
			os  = createImage(dim.width, dim.height);
		Graphics o = os.getGraphics();
		o.setColor(Movie.getCurrent().getBackgroundColor());
		o.fillRect(0,0, dim.width, dim.height);
		// The snap grid goes into the image before the layers, so shapes cover it; its lines start
		// at gridwid, not at 0.
		if (snap)
		{
			o.setColor(gridcol);
			for (x = gridwid, y = dim.width; x < y; x += gridwid)
				o.drawLine(x, 0, x, dim.height);
			for (x = gridwid, y = dim.height; x < y; x += gridwid)
				o.drawLine(0, x, dim.width, x);
		}

		Movie.getLayerList().paintLayers(o);
		// Scales the movie-size image to the zoomed size in a single step.
		g.drawImage(os, 0, 0, swid, shgt, this);
		// When zoomed in, a line follows each image-pixel edge at 0, sqdim, 2*sqdim and so on, and
		// then a closing line is drawn at sqdim*dim.width. At zoom 4 and width 100 that last line
		// is x = 400, which the extra pixel from getPreferredSize keeps on screen.
		if (sqdim > 1)
		{
			g.setColor(gridcol);
			for (x = 0, i = 0; i < dim.width; i++)
			{
				g.drawLine(x,0, x,shgt);
				x += sqdim;
			}
			g.drawLine(x,0, x,shgt);
			for (y = 0, i = 0; i < dim.height; i++)
			{
				g.drawLine(0,y, swid,y);
				y += sqdim;
			}
			g.drawLine(0,y, swid,y);
		}
		
		o.dispose();
	}
	
	public static void flood()
	{
		// New arrays start at zero, so corner 0 is the origin and the corners run clockwise from
		// the top left.
		int xp[] = new int[4];
		int yp[] = new int[4];
		
		// The movie's own size, whatever the zoom, in the layer's coordinates.
		Dimension size = Movie.getCurrent().getCurrentSize();
		xp[1] = xp[2] = size.width;
		yp[2] = yp[3] = size.height;
		frame.adjustPoints(xp, yp, 4);
		
		// Marks an undo point for an object put first, so undo takes the fill away again.
		UndoAction.markFirst();
		// A four-point polygon covering the movie, inserted at position 0.
		frame.addComp(0, new PolyDef(frame, xp, yp, 4, SOLIDPOLY));
		handle.endPaint();
	}

	public void processMouseEvent(MouseEvent ev)
	{
		int x, y, i, pts;
		Point p;

		switch (ev.getID())
		{
		case MouseEvent.MOUSE_CLICKED:
			// Single clicks do nothing here; only a double-click ends a polygon.
			if (ev.getClickCount() < 2)
				break;
			switch (action)
			{
			case SOLIDPOLY:
			case POLY:
			case POLYLINE:
				x = ev.getX();
				y = ev.getY();
				// The vertices are copied out of the vector so they can be converted in place:
				// screen to image pixels, then grid snap, then the layer frame's adjustPoints.
				pts = points.size();
				int xp[] = new int[pts];
				int yp[] = new int[pts];
				for (i = 0; i < pts; i++)
				{
					p = (Point)points.elementAt(i);
					xp[i] = p.x;
					yp[i] = p.y;
				}
				setSqdim(xp, yp, pts);
				snapToGrid(xp, yp, pts);
				frame.adjustPoints(xp, yp, pts);
				UndoAction.mark();
				// A solid polygon gets an outline first only when the draw.twice preference is on;
				// the outline tools get a single shape in their own style.
				if (action != SOLIDPOLY || Prefs.getBoolean("draw.twice"))
					frame.addComp(new PolyDef(frame, xp, yp, pts, action == SOLIDPOLY ? POLY : action));
				if (action == SOLIDPOLY)
					frame.addComp(new PolyDef(frame, xp, yp, pts, SOLIDPOLY));
				else
					addThickness(xp, yp, pts, action);
				// Ending tracking and emptying points makes the next press start a new polygon.
				tracking = false;
				points.clear();
				endPaint();
				break;
			}
			break;

		case MouseEvent.MOUSE_PRESSED:
			MovieSpace.getFocus();
			prevx = ev.getX();
			prevy = ev.getY();
			// The hand tool records the press point as its reference and starts the layer list's
			// hand move.
			if (action == HAND)
			{
				Movie.getLayerList().setHandMove(true);
				xoff = prevx;
				yoff = prevy;
				origx = xoff;
				origy = yoff;
				return;
			}
			
			else if (action == POLY || action == SOLIDPOLY || action == POLYLINE)
			{
				if (!tracking)
					tracking = true;
				// A press on the same spot as the last vertex adds no point, so the second press
				// of a double-click adds no duplicate vertex.
				if (prevx != origx || prevy != origy)
				{
					prevx = origx = ev.getX();
					prevy = origy = ev.getY();
					points.addElement(new Point(prevx, prevy));
				}
			}
			else
			{
				// The other tools start a drag at the press point with a shape of zero size.
				origx = prevx;
				origy = prevy;
				currx = origx;
				curry = origy;
				xtop = origx;
				ytop = origy;
				xdiff = ydiff = prevxdiff = prevydiff = 0;
			}
			break;

		case MouseEvent.MOUSE_RELEASED:
			x = ev.getX();
			y = ev.getY();
			// Releases during a polygon leave it open; only a double-click ends it.
			if (tracking)
				return;
			else if (dragging)
			{
				dragging = false;
				lineonscreen = false;
				switch (action)
				{
				case BOX:
				case SOLIDBOX:
				case ELLIPSE:
				case SOLIDELLIPSE:
					// The size runs from the press point to the last drag point; the corner
					// xtop/ytop was already set during the drag.
					if (curry < origy)
						ydiff = origy - curry;
					else
						ydiff = curry - origy;
					if (currx < origx)
						xdiff = origx - currx;
					else
						xdiff = currx - origx;
					// A solid box grows by one zoom step before conversion, so it covers about one
					// more image pixel: at zoom 4, a 7-pixel drag from x=0 becomes 11 and gives 2
					// image pixels instead of 1.
					if (action == SOLIDBOX)
					{
						xdiff += sqdim;
						ydiff += sqdim;
					}
					int xp[] = new int[4];
					int yp[] = new int[4];
					xp[0] =         xtop; yp[0] = ytop;
					xp[1] = xtop + xdiff; yp[1] = ytop;
					xp[2] = xtop + xdiff; yp[2] = ytop + ydiff;
					xp[3] =         xtop; yp[3] = ytop + ydiff;
					setSqdim(xp, yp, 4);
					snapToGrid(xp, yp, 4);
					frame.adjustPoints(xp, yp, 4);
					UndoAction.mark();
					if (action != ELLIPSE && action != SOLIDELLIPSE)
						frame.addComp(new PolyDef(frame, xp, yp, 4, action == BOX ? POLY : SOLIDPOLY));
					else
						frame.addComp(new ArcDef(frame, xp[0],yp[0], xp[1]-xp[0],yp[2]-yp[0],0,360, action == ELLIPSE ? CIRCLE : SOLIDCIRCLE));
					if (action == BOX)
						addThickness(xp, yp, 4, POLY);
					break;

				case CIRCLE:
				case SOLIDCIRCLE:
					x = origx;
					y = origy;
					xdiff = x - currx;
					ydiff = y - curry;
					// The radius is the rounded distance from press to release: a press at (40,40)
					// and a release at (43,44) give 5 and a square from 35 to 45.
					i = (int)(Math.round(Math.sqrt(xdiff * xdiff + ydiff * ydiff)));
					// The bounding square goes to image pixels and the layer's coordinates, as
					// the other shapes do.
					xp = new int[] {x - i, x + i};
					yp = new int[] {y - i, y + i};
					setSqdim(xp, yp, 2);
					// The diameter is taken after zoom conversion but before snapping, and only
					// the top-left point is snapped and adjusted, so snapping moves the circle
					// without resizing it.
					i = xp[1] - xp[0];
					snapToGrid(xp, yp, 1);
					frame.adjustPoints(xp, yp, 1);
					UndoAction.mark();
					frame.addComp(new ArcDef(frame, xp[0], yp[0], i, i, 0, 360, action));
					break;

				case TRIANGLE:
				case SOLIDTRIANGLE:
					xp = new int[3];
					yp = new int[3];
					// These are the three corners drawn by the last drag step.
					xp[0] = currx; yp[0] = curry;
					xp[1] = xtop;  yp[1] = ytop;
					xp[2] = prevx; yp[2] = prevy;
					setSqdim(xp, yp, 3);
					snapToGrid(xp, yp, 3);
					Movie.getLayerList().getCurrentLayerFrame().adjustPoints(xp, yp, 3);
					UndoAction.mark();
					// As with polygons, a solid triangle gets an outline only when the draw.twice
					// preference is on.
					if (action == TRIANGLE || Prefs.getBoolean("draw.twice"))
						frame.addComp(new PolyDef(frame, xp, yp, 3, POLY));
					if (action == SOLIDTRIANGLE)
						frame.addComp(new PolyDef(frame, xp, yp, 3, SOLIDPOLY));
					else
						addThickness(xp, yp, 3, POLY);
					break;

				case LINE:
					xp = new int[2];
					yp = new int[2];
					xp[0] = origx;  yp[0] = origy;
					xp[1] = currx;  yp[1] = curry;
					setSqdim(xp, yp, 2);
					snapToGrid(xp, yp, 2);
					frame.adjustPoints(xp, yp, 2);
					UndoAction.mark();
					frame.addComp(new PolyDef(frame, xp, yp, 2, POLYLINE));
					addThickness(xp, yp, 2, POLYLINE);
					break;

				case HAND:
					// With snap on, the layer offset is nudged by the snapped remainder of the
					// distance between the press point and the last reference point.
					if (snap)
						frame.changeOffset(snapRemainder(origx-xoff),snapRemainder(origy-yoff));
					frame.setSelectedEventOffset();
					Movie.getLayerList().setHandMove(false);
					break;
					
				case SQUARE:
				case SOLIDSQUARE:
					if (curry < origy)
						ydiff = origy - curry;
					else
						ydiff = curry - origy;
					if (currx < origx)
						xdiff = origx - currx;
					else
						xdiff = currx - origx;
					// The longer side wins: a 30 by 20 drag gives a 30 by 30 square.
					if (ydiff < xdiff)
						ydiff = xdiff;
					else
						xdiff = ydiff;
					if (action == SOLIDSQUARE)
					{
						xdiff += sqdim;
						ydiff += sqdim;
					}
					xp = new int[4];
					yp = new int[4];
					xp[0] =         xtop; yp[0] = ytop;
					xp[1] = xtop + xdiff; yp[1] = ytop;
					xp[2] = xtop + xdiff; yp[2] = ytop + ydiff;
					xp[3] =         xtop; yp[3] = ytop + ydiff;
					setSqdim(xp, yp, 4);
					snapToGrid(xp, yp, 4);
					frame.adjustPoints(xp, yp, 4);
					UndoAction.mark();
					frame.addComp(new PolyDef(frame, xp, yp, 4, action == SQUARE ? POLY : SOLIDPOLY));
					if (action == SQUARE)
						addThickness(xp, yp, 4, POLY);
					break;
				}
				// The repaint replaces the XOR preview with the finished shape.
				endPaint();
			}
			else
				clearAction();
			break;

		case MouseEvent.MOUSE_ENTERED:
			if (action == HAND)
				setCursor(HANDCURSOR);
			else 
				setCursor(Cursor.getDefaultCursor());
			break;
		case MouseEvent.MOUSE_EXITED:
			setCursor(Cursor.getDefaultCursor());
			PositionText.clear();
			break;
		}
	}

	public void processMouseMotionEvent(MouseEvent ev)
	{
		int x, y;

		x = ev.getX();
		y = ev.getY();
		// Shows the mouse position in image pixels: at zoom 4, screen x 13 reads as 3.
		PositionText.setPosition(sqdim == 1 ? x : x / sqdim, sqdim == 1 ? y : y / sqdim);
		// Plain moves, and any motion while a polygon is being tracked, only rubber-band the
		// segment from the last vertex; drags build the previews for the other tools.
		if (tracking || ev.getID() != MouseEvent.MOUSE_DRAGGED)
		{
			if (!points.isEmpty())
				drawSegment(x, y);
		}
		else
		{
			dragging = true;
            switch (action)
            {
            case POLY:
                drawSegment(x, y);
                break;
                
            case LINE:
                // Alt holds y and Ctrl holds x, which keeps the line horizontal or vertical.
                if (!ev.isAltDown())
                    curry = y;
                if (!ev.isControlDown())
                    currx = x;
                Graphics g = getGraphics();
                g.setXORMode(XOR_COLOR);
                // On the first step prevx/prevy still equal the press point, so the erase line
                // below is a single pixel at that point; drawing the same pixel here as well
                // cancels it under XOR.
                if (!lineonscreen)
                {
                    lineonscreen = true;
                    g.drawLine(origx, origy, origx, origy);
                }
                g.drawLine(origx, origy, prevx, prevy);
                g.drawLine(origx, origy, currx, curry);
                prevx = currx;
                prevy = curry;
                g.dispose();
                break;

            case BOX:
            case SOLIDBOX:
            case ELLIPSE:
            case SOLIDELLIPSE:
                curry = y;
                currx = x;
                g = getGraphics();
                g.setXORMode(XOR_COLOR);
                if (!lineonscreen)
                {
                    lineonscreen = true;
                    g.drawLine(xtop, ytop, xtop, ytop);
                }
                // The old corner and size are kept so the old box can be drawn once more and
                // erased.
                prevx = xtop;
                prevy = ytop;
                prevxdiff = xdiff;
                prevydiff = ydiff;
                // The corner and size are normalised, so dragging up or left still gives a
                // positive width and height.
                if (curry < origy)
                {
                    ytop = curry;
                    ydiff = origy - curry;
                }
                else
                {
                    ytop = origy;
                    ydiff = curry - origy;
                }
                if (currx < origx)
                {
                    xtop = currx;
                    xdiff = origx - currx;
                }
                else
                {
                    xtop = origx;
                    xdiff = currx - origx;
                }
                g.drawRect(prevx, prevy, prevxdiff, prevydiff);
                g.drawRect(xtop, ytop, xdiff, ydiff);
                if (action == ELLIPSE || action == SOLIDELLIPSE)
                {
                    // The ellipse preview sits one pixel inside its box.
                    g.drawArc(prevx+1, prevy+1, prevxdiff-2, prevydiff-2, 0, 360);
                    g.drawArc(xtop+1, ytop+1, xdiff-2, ydiff-2, 0, 360);
                }
                g.dispose();
                break;

            case CIRCLE:
            case SOLIDCIRCLE:
                curry = y;
                currx = x;
                g = getGraphics();
                g.setXORMode(XOR_COLOR);
                x = origx;
                y = origy;

                xdiff = x - currx;
                ydiff = y - curry;
                // prevydiff holds the new radius, truncated, and prevxdiff the radius drawn last;
                // the first step draws only the new circle, since none is on screen yet.
                prevydiff = (int)(Math.sqrt(xdiff * xdiff + ydiff * ydiff));
                xdiff = prevxdiff + prevxdiff;
                ydiff = prevydiff + prevydiff;
                if (!lineonscreen)
                    lineonscreen = true;
                else
                    g.drawArc(x-prevxdiff, y-prevxdiff, xdiff, xdiff, 0, 360);
                g.drawArc(x-prevydiff, y-prevydiff, ydiff, ydiff, 0, 360);
                prevxdiff = prevydiff;
                g.dispose();
                break;
                
            case TRIANGLE:
            case SOLIDTRIANGLE:
                g = getGraphics();
                g.setXORMode(XOR_COLOR);
                // The old triangle is erased only once one has been drawn.
                if (!lineonscreen)
                    lineonscreen = true;
                else
                {
                    g.drawLine(currx, curry, xtop, ytop);
                    g.drawLine(xtop, ytop, prevx, prevy);
                    g.drawLine(prevx, prevy, currx, curry);
                }
                curry = y;
                currx = x;
                // The drag vector, with y flipped to point up, is rotated by 120 and 240 degrees
                // about the press point to give the other two corners: an equilateral triangle
                // centred on the press point with one corner under the mouse.
                xdiff = x - origx;
                ydiff = origy - y;
                xtop = origx + (int)(tricos * xdiff - ydiff * trisin);
                ytop = origy - (int)(trisin * xdiff + ydiff * tricos);
                prevx = origx + (int)(tricos2 * xdiff - ydiff * trisin2);
                prevy = origy - (int)(trisin2 * xdiff + ydiff * tricos2);
                g.drawLine(x, y, xtop, ytop);
                g.drawLine(xtop, ytop, prevx, prevy);
                g.drawLine(prevx, prevy, x, y);
                g.dispose();
                break;
                
            case SQUARE:
            case SOLIDSQUARE:
                curry = y;
                currx = x;
                g = getGraphics();
                g.setXORMode(XOR_COLOR);
                if (!lineonscreen)
                {
                    lineonscreen = true;
                    g.drawLine(xtop, ytop, xtop, ytop);
                }
                prevx = xtop;
                prevy = ytop;
                prevxdiff = xdiff;
                prevydiff = ydiff;
                if (curry < origy)
                {
                    ytop = curry;
                    ydiff = origy - curry;
                }
                else
                {
                    ytop = origy;
                    ydiff = curry - origy;
                }
                if (currx < origx)
                {
                    xtop = currx;
                    xdiff = origx - currx;
                }
                else
                {
                    xtop = origx;
                    xdiff = currx - origx;
                }
                if (ydiff < xdiff)
                {
                    ydiff = xdiff;
                }
                else
                {
                    xdiff = ydiff;
                }
                g.drawRect(prevx, prevy, prevxdiff, prevydiff);
                g.drawRect(xtop, ytop, xdiff, ydiff);
                g.dispose();
                break;
                
            case HAND:
                int xd = 0, yd = 0;
                // Alt locks x and Ctrl locks y. The delta is converted to image pixels, and
                // xoff/yoff move on by what was applied, so each call applies only the step since
                // the last one and a rest below one cell counts at the next.
                if (!ev.isAltDown())
                {
                    xd = x - xoff;
                    if (sqdim > 1)
                    	xd /= sqdim;
                }
                if (!ev.isControlDown())
                {
                    yd = y - yoff;
                    if (sqdim > 1)
                    	yd /= sqdim;
                }
                frame.changeOffset(xd, yd);
                xoff += xd * sqdim;
                yoff += yd * sqdim;
                break;
            }
		}
	}

	/**
	 * Erases the previous rubber-band segment from origx/origy by drawing it again in XOR, then
	 * draws the new segment and remembers where it ends.
	 */
	void drawSegment(int x, int y)
	{
		Graphics g = getGraphics();
		g.setXORMode(XOR_COLOR);
		g.drawLine(origx, origy, prevx, prevy);
		g.drawLine(origx, origy, x, y);
		prevx = x;
		prevy = y;
		g.dispose();
	}
	
	public void snapToGrid(int xp[], int yp[], int pts)
	{
		int i, x, y, x0, y0, offset, incr;

		if (!snap)
			return;
		
		// Rounds each of the first pts points, in place, to the nearest grid line, with a half
		// cell rounding down: with gridwid 10, 15 goes to 10 and 16 goes to 20.
		incr = gridwid / 2;
		for (i = 0; i < pts; i++)
		{
			x0 = xp[i];
			x = x0 % gridwid;
			offset = x <= incr ? x0-x : x0-x + gridwid;
			xp[i] = offset;

			y0 = yp[i];
			y = y0 % gridwid;
			offset = y <= incr ? y0-y : y0-y + gridwid;
			yp[i] = offset;
		}
	}

	public void setSqdim(int x[], int y[], int pts)
	{
		int i;

		// Converts screen to image pixels by integer division, which truncates: at zoom 4, 13
		// becomes 3.
		if (sqdim == 1)
			return;

		for (i = 0; i < pts; i++)
		{
			x[i] /= sqdim;
			y[i] /= sqdim;
		}
	}

	/**
	 * Rounds a single value the same way as the array version.
	 */
	int snapToGrid(int x0)
	{
		int x, incr, offset;
		
		if (!snap)
			return x0;
		
		incr = gridwid / 2;
		x = x0 % gridwid;
		offset = x <= incr ? x0-x : x0-x + gridwid;

		return offset;
	}

	/**
	 * Returns the signed distance from x to its nearest grid multiple, worked out on the magnitude
	 * and given x's sign: with gridwid 10, 23 gives 3, 27 gives -3 and -27 gives 3. Unlike
	 * snapToGrid, it ignores the snap flag.
	 */
	int snapRemainder(int x)
	{
		int x0, offset, incr;
		
		incr = gridwid / 2;
		x0 = x < 0 ? -x : x;
		x0 %= gridwid;
		offset = x0 <= incr ? x0 : x0 - gridwid;
		offset = x < 0 ? -offset : offset;

		return offset;
	}

	void addThickness(int xp[], int yp[], int pts, int style)
	{
	}
	
	void endPaint()
	{
		repaint();
	}
	
	public Dimension getPreferredSize()
	{
		// Reads the movie size into dim and drops the buffer, so paint rebuilds it at the new
		// size.
		dim = Movie.getCurrent().getCurrentSize();
		os = null;
		// When zoomed in, one extra pixel holds the closing grid line: a 100 by 50 movie at zoom 4
		// is 401 by 201.
		if (sqdim > 1)
			return new Dimension((swid = (sqdim * dim.width) + 1), (shgt = (sqdim * dim.height) + 1));

		return new Dimension((swid = sqdim * dim.width), (shgt = sqdim * dim.height));
	}
}
