/*
 * Works the timeline tools on a cleared movie, covering layers, events at the chosen step, pauses,
 * stretch and shrink, the Settings tab, the icon box, the end jump and the event popup. Most
 * checks read the current layer's events through events(), which turns a whole timeline into one
 * compact time:type string so that it can be compared in a single assert.
 */
package com.melvanor;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTabbedPane;

import org.junit.Test;

public class TimelineTest extends MovieTestCase implements CSConst {

	/** Clicks a step in the row of the current layer. */
	static void step(int step) throws Exception {
		App.step(TLinesDisplay.getCurrent().getLayer(), step);
	}

	/**
	 * Lists each event not marked deleted as time:type, separated by spaces; deleted events stay
	 * in the list but are skipped, and a layer with none gives an empty string. For example, Show
	 * at step 3 and Hide at step 10 give "3:4 10:6".
	 */
	static String events(Layer l) {
		StringBuilder sb = new StringBuilder();
		for (Object o : l.getEvents()) {
			CSEvent e = (CSEvent)o;
			if (!e.deleted()) sb.append(e.getTime()).append(':').append(e.getType()).append(' ');
		}
		return sb.toString().trim();
	}

	static Layer layer(int i) {
		return (Layer)Movie.getLayerList().getLayers().get(i);
	}

	@Test
	public void layersAreMadeRenamedMovedAndDeleted() throws Exception {
		App.tool("New layer");
		App.type("Enter layer name", "Sky");
		App.click("Enter layer name", "Apply");
		assertEquals(2, Movie.getLayerList().getLayers().size());
		assertEquals("Sky", Movie.getLayerList().getCurrent().getLayerName());
		App.tool("Rename layer");
		App.type("Rename layer", "Clouds");
		App.click("Rename layer", "Apply");
		assertEquals("Clouds", Movie.getLayerList().getCurrent().getLayerName());
		int at = Movie.getLayerList().getLayers().indexOf(Movie.getLayerList().getCurrent());
		// The new layer may sit at either end of the list, so it is moved the way that is open;
		// either way its index flips between 0 and 1.
		App.tool(at == 0 ? "Layer up" : "Layer down");
		assertEquals(at == 0 ? 1 : 0, Movie.getLayerList().getLayers().indexOf(Movie.getLayerList().getCurrent()));
		App.tool("Lock all");
		assertTrue(layer(0).isLocked() && layer(1).isLocked());
		App.tool("Unlock all");
		assertFalse(layer(0).isLocked());
		step(0);
		App.tool("Delete layer");
		// After Yes, the layer left is named Layer 1, so the layer deleted is the renamed current
		// one.
		App.click("Question", "Yes");
		assertEquals(1, Movie.getLayerList().getLayers().size());
		assertEquals("Layer 1", layer(0).getLayerName());
	}

	@Test
	public void eventsAreSetAtTheSelectedStepAndShifted() throws Exception {
		Layer l = Movie.getLayerList().getCurrent();
		step(3);
		App.tool("Show");
		step(6);
		// The move event takes the layer frame's offset at the moment Move is pressed, here (7,
		// 9).
		App.now(() -> l.getLayerFrame().setOffset(7, 9));
		App.tool("Move");
		step(10);
		App.tool("Hide");
		// The Show, Move and Hide tools give event types 4, 1 and 6 at steps 3, 6 and 10.
		assertEquals("3:4 6:1 10:6", events(l));
		CSEvent move = (CSEvent)l.getEvents().get(1);
		assertEquals(new Point(7, 9), move.getOffset());

		step(4);
		// Inserting a step at 4 moves the later events one step on, so 6 becomes 7 and 10 becomes
		// 11, while 3 stays.
		App.tool("Insert step");
		assertEquals("3:4 7:1 11:6", events(l));
		// Delete step still acts at step 4 and undoes the insert.
		App.tool("Delete step");
		App.click("Question", "Yes");
		assertEquals("3:4 6:1 10:6", events(l));
		step(6);
		// Shift right at step 6 moves the events from 6 on by one step, which here gives the same
		// result as the insert.
		App.tool("Shift right");
		assertEquals("3:4 7:1 11:6", events(l));
		step(11);
		App.tool("Remove event");
		assertEquals("3:4 7:1", events(l));
		step(7);
		// Step back at 7 moves the move event back one step, to 6.
		App.tool("Step back");
		assertEquals("3:4 6:1", events(l));
	}

	@Test
	public void pauseIsSetForTheWholeMovie() throws Exception {
		step(5);
		App.tool("Pause");
		App.type("Pause", "8");
		App.click("Pause", "Apply");
		// The pause of 8 is read from the layer list for step 5, not from a single layer.
		assertEquals(8, Movie.getLayerList().getPauseSize(5));
		// the current layer takes the pauses of another that it lacks
		Layer first = Movie.getLayerList().getCurrent();
		App.now(() -> Movie.getLayerList().addLayer("Top", null, FRAME));
		// The new Top layer is current, and the event at step 12 is added to the first layer only.
		// After setPauseInCurrent the current layer has its own event at 12, finishing at 14.
		App.now(() -> { first.addEvent(new CSEvent(12, 5, CENTER, 14)); Movie.getLayerList().setPauseInCurrent(); });
		assertEquals(14, Movie.getLayerList().getCurrent().getEvent(12).getFinishTime());
	}

	@Test
	public void stretchDoublesTheStepsAndShrinkUndoesIt() throws Exception {
		Layer l = Movie.getLayerList().getCurrent();
		step(3);
		App.tool("Show");
		int steps = Movie.getCurrent().getSteps();
		// A new movie's step size is 500. Stretch halves it to 250 and doubles the step count, so
		// the event at step 3 moves to 6 and keeps its time (3 × 500 = 6 × 250 = 1500); Shrink
		// reverses both.
		assertEquals(500, Movie.getCurrent().getStepSize());
		App.menu("Edit", "Stretch");
		App.click("Question", "Yes");
		assertEquals(250, Movie.getCurrent().getStepSize());
		assertEquals(2 * steps, Movie.getCurrent().getSteps());
		assertEquals("6:4", events(l));
		App.menu("Edit", "Shrink");
		App.click("Question", "Yes");
		assertEquals(500, Movie.getCurrent().getStepSize());
		assertEquals("3:4", events(l));
	}

	@Test
	public void settingsTabShowsAndAppliesTheMovieSettings() throws Exception {
		JTabbedPane tabs = App.find(AppWindow.handle.getContentPane(), JTabbedPane.class, null);
		App.now(() -> tabs.setSelectedIndex(1));
		App.sync();
		// The step size box shows 5 for a step size of 500, and the 2 set below comes back as 200.
		assertEquals(5, SettingsPanel.stepsize.getValue());
		App.now(() -> { SettingsPanel.mwid.setValue(176); SettingsPanel.stepsize.setValue(2); });
		// Going back to the first tab applies the box values: the width becomes 176 and the movie
		// is marked changed.
		App.now(() -> tabs.setSelectedIndex(0));
		App.sync();
		assertEquals(176, Movie.getCurrent().getCurrentSize().width);
		assertEquals(200, Movie.getCurrent().getStepSize());
		assertTrue(Movie.changed);
		// reset puts the default step size back in the box
		App.now(() -> tabs.setSelectedIndex(1));
		App.sync();
		// Reset to default puts 5 back in the step size box.
		App.now(() -> App.find(tabs, javax.swing.JButton.class, "Reset to default").doClick());
		assertEquals(5, SettingsPanel.stepsize.getValue());
		App.now(() -> tabs.setSelectedIndex(0));
	}

	@Test
	public void iconBoxDropsARefusedIcon() throws Exception {
		JTabbedPane tabs = App.find(AppWindow.handle.getContentPane(), JTabbedPane.class, null);
		App.now(() -> tabs.setSelectedIndex(1));
		App.sync();
		com.melvanor.zip.Resource small = new com.melvanor.zip.Resource(App.picture("icon.png", java.awt.Color.blue));
		javax.swing.JCheckBox yes = App.find(SettingsPanel.midletIcon, javax.swing.JCheckBox.class, "Yes");
		// a picture over 32 pixels is refused
		java.io.File big = new java.io.File(App.dir(), "big.png");
		// A 40 by 40 picture is over 32 pixels, so after the error the icon box holds no icon, not
		// the one set before.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", big);
		App.now(() -> SettingsPanel.midletIcon.setIconResource(small));
		// Ticking Yes opens the Open chooser, so the click is queued with App.later and App.choose
		// answers it.
		App.later(() -> yes.doClick());
		App.choose("Open", big);
		App.click("Error", "Continue");
		assertNull(SettingsPanel.midletIcon.getIconResource());
		// so is the old icon when the chooser is cancelled
		App.now(() -> SettingsPanel.midletIcon.setIconResource(small));
		App.later(() -> yes.doClick());
		javax.swing.JFileChooser fc = App.find(App.dialog("Open"), javax.swing.JFileChooser.class, null);
		// Cancelling the chooser also leaves no icon, even though small was set just before.
		App.now(() -> fc.cancelSelection());
		App.sync();
		assertNull(SettingsPanel.midletIcon.getIconResource());
		App.now(() -> tabs.setSelectedIndex(0));
	}

	@Test
	public void endJumpChoosesAnotherMovieOfTheFolder() throws Exception {
		java.io.File dir = java.nio.file.Files.createTempDirectory("jump").toFile();
		// a.csm and b.csm are written straight into the temporary folder, outside App.now.
		for (String n : new String[] {"a.csm", "b.csm"}) Movie.getCurrent().code(new java.io.File(dir, n));
		// a movie file without the .csm ending, which the list does not hold
		java.io.File f = new java.io.File(dir, "plain");
		// The current file lacks the .csm ending, so the list built from its folder shows only
		// a.csm and b.csm.
		App.now(() -> { try { Movie.getCurrent().code(f); } catch (Exception e) { throw new RuntimeException(e); } AppWindow.setCurrentFile(f); });
		JTabbedPane tabs = App.find(AppWindow.handle.getContentPane(), JTabbedPane.class, null);
		App.now(() -> tabs.setSelectedIndex(1));
		App.sync();
		javax.swing.JCheckBox jump = App.find(tabs, javax.swing.JCheckBox.class, "Jump to");
		App.later(() -> jump.doClick());
		javax.swing.JList list = App.find(App.dialog("Select movie"), javax.swing.JList.class, null);
		assertEquals(2, list.getModel().getSize());
		// Index 1 of that list is b.csm, the name that getMoviePath returns below.
		App.now(() -> list.setSelectedIndex(1));
		App.click("Select movie", "Open");
		App.now(() -> tabs.setSelectedIndex(0));
		App.sync();
		// Choosing a movie sets the loop value to 2 and keeps only the bare file name as the movie
		// path.
		assertEquals(2, Movie.getCurrent().getLoop());
		assertEquals("b.csm", Movie.getCurrent().getMoviePath());
	}

	@Test
	public void eventIsCopiedAndPastedFromTheRightClickMenu() throws Exception {
		Layer l = Movie.getLayerList().getCurrent();
		step(3);
		App.tool("Show");
		// The popup items act on the event given to EventPopup.setEvent, so that event is set
		// before each use.
		App.now(() -> EventPopup.setEvent(l.getEvent(3)));
		App.now(() -> App.find(TimeLine.popup, javax.swing.JMenuItem.class, "Copy event").doClick());
		step(8);
		// the menu opens on the row at step 8, where there is no event
		App.now(() -> EventPopup.setEvent(l.getEvent(8)));
		// Paste puts a copy of the event from step 3 at the selected step 8, with the same type.
		App.now(() -> App.find(TimeLine.popup, javax.swing.JMenuItem.class, "Paste event").doClick());
		assertEquals("3:4 8:4", events(l));
		App.now(() -> EventPopup.setEvent(l.getEvent(3)));
		step(3);
		// Cut removes the event at step 3, leaving only the pasted copy.
		App.now(() -> App.find(TimeLine.popup, javax.swing.JMenuItem.class, "Cut event").doClick());
		assertEquals("8:4", events(l));
	}

	@Test
	public void lockButtonLocksItsLayerAlone() throws Exception {
		Layer first = Movie.getLayerList().getCurrent();
		App.now(() -> Movie.getLayerList().addLayer("Top", null, FRAME));
		// Clicking first.tn.kb locks the first layer only, and the Top layer, now current, stays
		// unlocked.
		App.now(() -> first.tn.kb.doClick());
		assertTrue(first.isLocked());
		assertFalse(Movie.getLayerList().getCurrent().isLocked());
	}
}
