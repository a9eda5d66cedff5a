/*
 * Tests the drawing tools by driving the main window through the App helpers. Each test picks a
 * tool by its tooltip and sends mouse events to the movie area. It then checks the component list
 * of the current layer frame, most often the newest entry. With the cell size at 1, view points
 * equal movie points: a box dragged from (10,10) to (40,30) keeps exactly those corners. Some
 * tests change the zoom, the snap tool or a preference, and the reset at the start of each test or
 * their own finally blocks undo those changes.
 */
package com.melvanor;

import static org.junit.Assert.*;

import com.melvanor.object.ArcDef;
import com.melvanor.object.ImageDef;
import com.melvanor.object.PolyDef;
import com.melvanor.object.TextDef;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

public class DrawTest extends MovieTestCase {

	/**
	 * The circle and hand-drag tests set the cell size to 2 and 5, and test order is not fixed, so
	 * each test starts back at 1.
	 */
	@Before
	public void unzoomed() throws Exception {
		App.now(() -> MovieWindow.setSqdim(1));
	}

	/**
	 * These are the components of whichever layer frame is current, in drawing order, so index 0
	 * is drawn first.
	 */
	static ArrayList comps() {
		return Movie.getLayerList().getCurrentLayerFrame().getComps();
	}

	/**
	 * Returns the newest component; on an empty list get(-1) throws rather than returning null.
	 */
	static Object last() {
		ArrayList c = comps();
		return c.get(c.size() - 1);
	}

	@Test
	public void shapeToolsMakeTheirShapes() throws Exception {
		App.tool("Box");
		App.drag(10, 10, 40, 30);
		// The two drag corners become four points, clockwise from the top-left: x 10,40,40,10 and
		// y 10,10,30,30.
		PolyDef box = (PolyDef)last();
		assertEquals(2, box.getType());
		assertArrayEquals(new int[] {10, 40, 40, 10}, box.getX());
		assertArrayEquals(new int[] {10, 10, 30, 30}, box.getY());

		App.tool("Solid ellipse");
		App.drag(10, 10, 50, 30);
		// The ellipse is sized by the drag, 50-10 = 40 wide and 30-10 = 20 high.
		ArcDef e = (ArcDef)last();
		assertEquals(7, e.getType());
		assertEquals(40, e.getWidth());
		assertEquals(20, e.getHeight());

		App.tool("Line");
		App.drag(5, 6, 60, 70);
		PolyDef line = (PolyDef)last();
		assertEquals(3, line.getType());
		assertArrayEquals(new int[] {5, 60}, line.getX());

		App.tool("Solid triangle");
		App.drag(50, 50, 60, 60);
		assertEquals(1, ((PolyDef)last()).getType());
		assertEquals(3, ((PolyDef)last()).getX().length);

		// Each press adds a vertex; the double click at the last vertex ends the shape without
		// adding that point again, so there are three xs.
		App.tool("Polygon");
		App.mouse(MouseEvent.MOUSE_PRESSED, 10, 10, 1);
		App.mouse(MouseEvent.MOUSE_PRESSED, 50, 10, 1);
		App.mouse(MouseEvent.MOUSE_PRESSED, 30, 40, 1);
		App.mouse(MouseEvent.MOUSE_CLICKED, 30, 40, 2);
		PolyDef poly = (PolyDef)last();
		assertEquals(2, poly.getType());
		assertArrayEquals(new int[] {10, 50, 30}, poly.getX());
		assertEquals(6, comps().size());
		assertTrue(Movie.changed);
	}

	/**
	 * With draw.twice off each tool adds exactly one component; the finally block puts the
	 * preference back even if a step throws.
	 */
	@Test
	public void polylineAndSolidPolygonAreKeptWithoutDrawingTwice() throws Exception {
		Prefs.setBoolean("draw.twice", false);
		try {
			for (String tool : new String[] {"Polyline", "Solid polygon"}) {
				App.tool(tool);
				App.mouse(MouseEvent.MOUSE_PRESSED, 10, 10, 1);
				App.mouse(MouseEvent.MOUSE_PRESSED, 50, 10, 1);
				App.mouse(MouseEvent.MOUSE_CLICKED, 50, 10, 2);
			}
		}
		finally {
			Prefs.setBoolean("draw.twice", true);
		}
		assertEquals(2, comps().size());
		assertEquals(3, ((PolyDef)comps().get(0)).getType());
		assertEquals(1, ((PolyDef)comps().get(1)).getType());
	}

	@Test
	public void circleLandsWhereDrawnWhenZoomedOnAMovedLayer() throws Exception {
		App.now(() -> {
			MovieWindow.setSqdim(2);
			Movie.getLayerList().getCurrentLayerFrame().setOffset(10, 5);
		});
		App.tool("Circle");
		// centre (60,60) on screen is (30,30) in the movie, (20,25) in the layer; radius 20 is 10
		App.drag(60, 60, 60, 80);
		// With the centre at (20,25) and radius 10 in the layer, the bounding box starts at
		// (20-10, 25-10) = (10,15) and is 2*10 = 20 wide and high.
		ArcDef c = (ArcDef)last();
		assertEquals(6, c.getType());
		assertEquals(10, c.getX());
		assertEquals(15, c.getY());
		assertEquals(20, c.getWidth());
		assertEquals(20, c.getHeight());
	}

	@Test
	public void undoAfterFloodRemovesTheFillAndRedoPutsItBack() throws Exception {
		App.tool("Box");
		App.drag(10, 10, 40, 30);
		Object box = last();
		// The fill goes in at index 0, below the box, so the box stays on top.
		App.tool("Flood fill");
		assertEquals(2, comps().size());
		PolyDef fill = (PolyDef)comps().get(0);
		assertEquals(1, fill.getType());
		assertEquals(120, fill.getX()[1]);
		App.tool("Undo");
		assertEquals(1, comps().size());
		// Undo and redo must hand back the very same objects, not copies, so assertSame is used.
		assertSame(box, comps().get(0));
		App.tool("Redo");
		assertSame(fill, comps().get(0));
		App.tool("Undo");
		// Two undos take off both the fill and the box, which empties the layer.
		App.tool("Undo");
		assertEquals(0, comps().size());
	}

	@Test
	public void textAndImageAreAdded() throws Exception {
		App.tool("Text");
		App.now(() -> {});
		// The text dialog is modal, so it is looked up from this thread while the event thread
		// shows it.
		javax.swing.JTextArea ta = App.find(App.dialog("Enter text"), javax.swing.JTextArea.class, null);
		App.now(() -> ta.setText("Hi\nthere"));
		App.click("Enter text", "Apply");
		TextDef t = (TextDef)last();
		assertEquals("Hi\nthere", t.getText());
		assertEquals(2, t.getXPos());
		assertEquals(15, t.getYPos());

		File png = File.createTempFile("pic", ".png");
		BufferedImage bi = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(bi, "png", png);
		App.tool("Image");
		// The image tool asks for a file in a dialog titled Image, and the new component keeps the
		// file's name.
		App.choose("Image", png);
		ImageDef im = (ImageDef)last();
		assertEquals(png.getName(), im.getImageName());
	}

	@Test
	public void navigationMovesTheLayerAndColourSetsTheNextShape() throws Exception {
		App.tool("Down right");
		App.tool("Down right");
		Point p = Movie.getLayerList().getCurrentLayerFrame().getOffset();
		// Each Down right step moves the offset by the same amount on both axes, so x equals y and
		// is positive.
		assertTrue(p.x > 0 && p.x == p.y);
		App.now(() -> com.melvanor.gui.LayerShapeBar.setColor(Color.red));
		App.tool("Square");
		App.drag(10, 10, 20, 30);
		// The colour set on the shape bar is used by the next shape drawn, and the square still
		// has four corners.
		assertEquals(Color.red, ((PolyDef)last()).getColor());
		assertEquals(4, ((PolyDef)last()).getX().length);
	}

	@Test
	public void editLayerReordersAndDeletesObjects() throws Exception {
		App.tool("Box");
		App.drag(10, 10, 40, 30);
		Object box = last();
		App.tool("Line");
		App.drag(5, 6, 60, 70);
		Object line = last();
		App.tool("Edit layer");
		javax.swing.JDialog d = App.dialog("Edit layer");
		javax.swing.JList list = App.find(d, javax.swing.JList.class, null);
		// Index 0 is the box, drawn first; Down moves it after the line. The buttons are clicked
		// with later so a modal dialog cannot block the test thread.
		App.now(() -> list.setSelectedIndex(0));
		App.later(() -> App.byTip(d, "Down").doClick());
		App.sync();
		App.later(() -> App.byTip(d, "Exit").doClick());
		App.sync();
		assertSame(line, comps().get(0));
		assertSame(box, comps().get(1));
		App.tool("Edit layer");
		javax.swing.JDialog d2 = App.dialog("Edit layer");
		App.now(() -> App.find(d2, javax.swing.JList.class, null).setSelectedIndex(0));
		// In the second dialog index 0 is now the line, so deleting it leaves only the box.
		App.later(() -> App.byTip(d2, "Delete").doClick());
		App.sync();
		// Enter saves and closes as Exit does
		javax.swing.JList list2 = App.find(d2, javax.swing.JList.class, null);
		App.now(() -> list2.dispatchEvent(new java.awt.event.KeyEvent(list2, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n')));
		App.sync();
		assertFalse(d2.isShowing());
		assertEquals(1, comps().size());
		assertSame(box, comps().get(0));
	}

	@Test
	public void drawOptionsToolMakesItsShapes() throws Exception {
		App.tool("Draw options");
		// The Draw options tool opens a popup menu whose Solid border item opens a dialog of the
		// same name.
		javax.swing.JMenuItem item = App.find(com.melvanor.toolkit.ToolMenu.getPopup(), javax.swing.JMenuItem.class, "Solid border");
		App.later(() -> item.doClick());
		App.click("Solid border", "Apply");
		assertEquals(4, comps().size());
		PolyDef top = (PolyDef)comps().get(0);
		assertEquals(1, top.getType());
		assertEquals(120, top.getX()[1]);
		// the border is as wide as the dialog's width field starts
		assertEquals(5, top.getY()[2]);
	}

	@Test
	public void snapAlignAndHandPlaceShapesAndLayers() throws Exception {
		App.tool("Snap to grid");
		try {
			App.tool("Box");
			App.drag(12, 13, 38, 27);
			// With snap on, each dragged corner lands on the grid point the test expects: 12
			// becomes 10, 38 becomes 40, 13 becomes 10 and 27 becomes 30.
			assertArrayEquals(new int[] {10, 40, 40, 10}, ((PolyDef)last()).getX());
			assertArrayEquals(new int[] {10, 10, 30, 30}, ((PolyDef)last()).getY());
		}
		finally {
			// Snap to grid is a toggle, so clicking it again turns snapping off for later tests.
			App.tool("Snap to grid");
		}
		// the align box moves the layer just off the movie's left edge
		App.tool("Move left of the movie");
		assertTrue(Movie.getLayerList().getCurrentLayerFrame().getOffset().x < 0);
		App.now(() -> Movie.getLayerList().getCurrentLayerFrame().setOffset(0, 0));
		// the hand drags the layer
		App.tool("Move layer");
		App.drag(50, 50, 70, 65);
		// At cell size 1 the hand moves the offset by the drag itself, 70-50 = 20 and 65-50 = 15.
		assertEquals(new Point(20, 15), Movie.getLayerList().getCurrentLayerFrame().getOffset());
		// at cell size 5 a slow drag of 10 cells moves it 10
		App.now(() -> MovieWindow.setSqdim(5));
		App.mouse(java.awt.event.MouseEvent.MOUSE_PRESSED, 50, 50, 1);
		// There are 24 moves of 2 pixels each, 48 in all, which is less than a 5-pixel cell per
		// move. The expected 20+10 = 30 shows that these small moves add up and are not dropped.
		for (int x = 52; x <= 100; x += 2) App.mouse(java.awt.event.MouseEvent.MOUSE_DRAGGED, x, 50, 0);
		App.mouse(java.awt.event.MouseEvent.MOUSE_RELEASED, 100, 50, 1);
		assertEquals(30, Movie.getLayerList().getCurrentLayerFrame().getOffset().x);
	}
}
