/*
 * Tests saving, reopening, converting and deleting movie files, along with several Help menu
 * items. makeMovie builds a three-layer movie on the event thread: a frame layer with four
 * components and three events, a sound layer and a button layer. The round-trip tests compare the
 * reopened movie with those values. Some tests go through the menus and file choosers as a user
 * would. Others use save, which writes the file directly and makes it the current file, so that
 * Delete, Convert and the jump chooser have a file to act on.
 */
package com.melvanor;

import static org.junit.Assert.*;

import com.melvanor.object.ArcDef;
import com.melvanor.object.ImageDef;
import com.melvanor.object.PolyDef;
import com.melvanor.object.TextDef;
import com.melvanor.zip.Resource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import org.junit.Test;

public class FilesTest extends MovieTestCase implements CSConst {

	/**
	 * Index 0 is the frame layer that makeMovie fills; 1 and 2 are the sound and button layers it
	 * adds.
	 */
	static Layer layer(int i) {
		return (Layer)Movie.getLayerList().getLayers().get(i);
	}

	/** A movie of a frame layer (shapes, text, an image and events), a sound and a button. */
	static void makeMovie() throws Exception {
		// The picture is 8 by 6, which is why reopen and import later check for an image width of
		// 8.
		File pic = App.picture("sun.png", Color.yellow);
		File song = MidiFiles.song(new File(App.dir(), "tune.mid"));
		// All model changes run in one task on the event thread, so the window never sees a
		// half-built movie.
		App.now(() -> {
			LayerFrame lf = Movie.getLayerList().getCurrentLayerFrame();
			// After reopening, this shape is expected back as type 1 with ys 2,2,30.
			lf.addComp(new PolyDef(lf, new int[] {1, 20, 20}, new int[] {2, 2, 30}, 3, 1));
			lf.addComp(new ArcDef(lf, 5, 6, 30, 20, 0, 360, 6));
			TextDef t = new TextDef(lf, "Hello\nworld", new CSFont(1, 2, 0), 3, 40);
			t.setColor(Color.blue);
			lf.addComp(t);
			lf.addImage(com.melvanor.util.ESUtils.getImage(pic), pic, 50, 60);
			Layer l = layer(0);
			// The reopen test expects these three events back, with the second one's point at
			// (10,12).
			l.addEvent(new CSEvent(0, 4, new Point(0, 0)));
			l.addEvent(new CSEvent(5, 1, new Point(10, 12)));
			l.addEvent(new CSEvent(9, 6, new Point(10, 12)));
			Movie.getLayerList().addLayer("tune", new Resource(song), SOUND);
			Movie.getLayerList().addLayer("OK", new ButtonDef(CONTINUE, "Go", null, RIGHT, 0, null), BUTTON);
			// The step size of 300 and the green background are both checked after the movie is
			// reopened.
			Movie.getCurrent().setStepSize(300);
			Movie.setBackgroundColor(Color.green);
			Movie.changed();
		});
	}

	/** Saves the movie to f, as Save does. */
	static void save(File f) throws Exception {
		// Runnable cannot throw checked exceptions, so a failed write is rethrown as a
		// RuntimeException from inside invokeAndWait.
		App.now(() -> { try { Movie.getCurrent().code(f); } catch (Exception e) { throw new RuntimeException(e); } AppWindow.setCurrentFile(f); });
	}

	@Test
	public void movieSavedAndOpenedAgainHoldsTheSame() throws Exception {
		makeMovie();
		File f = new File(App.dir(), "film.csm");
		App.menu("Movie", "Save as");
		App.choose("Save", f);
		// The save counts as finished once the chosen file is current and the changed flag is
		// cleared.
		App.waitFor(() -> f.equals(AppWindow.getCurrentFile()) && !Movie.changed);
		// A saved movie is a zip that holds the movie data and each picture and sound under its
		// own name.
		ZipFile zip = new ZipFile(f);
		assertNotNull(zip.getEntry("movie.data"));
		assertNotNull(zip.getEntry("sun.png"));
		assertNotNull(zip.getEntry("tune.mid"));
		zip.close();

		App.menu("Movie", "New");
		assertNull(AppWindow.getCurrentFile());
		assertEquals(1, Movie.getLayerList().getLayers().size());

		App.menu("Movie", "Open");
		App.choose("Open", f);
		App.waitFor(() -> f.equals(AppWindow.getCurrentFile()));
		assertEquals(3, Movie.getLayerList().getLayers().size());
		assertEquals(300, Movie.getCurrent().getStepSize());
		assertEquals(Color.green, Movie.getCurrent().getBackgroundColor());
		ArrayList c = layer(0).getLayerFrame().getComps();
		assertEquals(4, c.size());
		PolyDef p = (PolyDef)c.get(0);
		assertEquals(1, p.getType());
		assertArrayEquals(new int[] {2, 2, 30}, p.getY());
		ArcDef a = (ArcDef)c.get(1);
		assertEquals(30, a.getWidth());
		TextDef t = (TextDef)c.get(2);
		assertEquals("Hello\nworld", t.getText());
		assertEquals(Color.blue, t.getColor());
		assertEquals(2, t.getCSFont().getStyle());
		ImageDef im = (ImageDef)c.get(3);
		assertEquals("sun.png", im.getImageName());
		assertEquals(60, im.getYloc());
		assertEquals(8, com.melvanor.zip.ZipUtils.getImage(im.getImageResource()).getWidth(null));
		assertEquals(3, layer(0).getEvents().size());
		assertEquals(new Point(10, 12), ((CSEvent)layer(0).getEvents().get(1)).getOffset());
		assertEquals(SOUND, layer(1).getType());
		// Only the extension is compared: the greedy regex replaces everything up to the last dot,
		// so a sound kept as abc123.mid becomes tune.mid.
		assertEquals("tune.mid", layer(1).getSoundFile().getName().replaceAll(".*\\.", "tune."));
		assertEquals("Go", layer(2).getButtonDef().getLabel());
		assertEquals(CONTINUE, layer(2).getButtonDef().getAction());

		// the movie is at the top of the recent files, whose entry opens it again
		App.menu("Movie", "New");
		// The recent-files entry is a Movie menu item labelled with the file's absolute path.
		App.menu("Movie", f.getAbsolutePath());
		App.waitFor(() -> f.equals(AppWindow.getCurrentFile()));
		assertEquals(3, Movie.getLayerList().getLayers().size());
	}

	@Test
	public void saveToAMissingFolderIsReported() throws Exception {
		makeMovie();
		// The folder named gone is never created, so writing there fails.
		File f = new File(App.dir(), "gone/film.csm");
		App.menu("Movie", "Save as");
		App.choose("Save", f);
		App.click("Error", "Continue");
		// A failed Save as leaves no current file. A failed Save also keeps the changed flag set,
		// so the work is not marked as saved.
		assertNull(AppWindow.getCurrentFile());
		App.now(() -> AppWindow.setCurrentFile(f));
		App.menu("Movie", "Save");
		App.click("Error", "Continue");
		assertTrue(Movie.changed);
	}

	@Test
	public void layerSavedToALibraryIsImportedWithItsImage() throws Exception {
		makeMovie();
		File lib = new File(App.dir(), "shapes.csl");
		// Clicking step 0 of the frame layer's timeline selects that layer for Save layer.
		App.step(layer(0), 0);
		App.tool("Save layer");
		App.choose("Save", lib);
		assertTrue(lib.exists());
		App.menu("Movie", "New");
		// The built movie is unsaved, so New asks a question first, and No is answered.
		App.click("Question", "No");
		App.tool("Import layer");
		App.choose("Open", lib);
		ArrayList c = Movie.getLayerList().getCurrentLayerFrame().getComps();
		assertEquals(4, c.size());
		assertEquals("Hello\nworld", ((TextDef)c.get(2)).getText());
		// The image comes back 8 wide, so the library file carries the picture along with the
		// layer.
		assertEquals(8, com.melvanor.zip.ZipUtils.getImage(((ImageDef)c.get(3)).getImageResource()).getWidth(null));
	}

	@Test
	public void deleteRemovesTheMovieFile() throws Exception {
		makeMovie();
		File f = new File(App.dir(), "gone.csm");
		save(f);
		assertTrue(f.exists());
		App.menu("Movie", "Delete");
		App.click("Question", "No");
		assertTrue(f.exists());
		App.menu("Movie", "Delete");
		// Enter on the yes button answers yes
		javax.swing.JButton yes = App.find(App.dialog("Question"), javax.swing.JButton.class, "Yes");
		App.now(() -> yes.dispatchEvent(new java.awt.event.KeyEvent(yes, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n')));
		// Deletion runs on the event thread after the key press, so the test waits for the file to
		// vanish. The current file is then cleared as well.
		App.waitFor(() -> !f.exists());
		assertNull(AppWindow.getCurrentFile());
	}

	@Test
	public void oldMovieFileIsConvertedToAZip() throws Exception {
		makeMovie();
		File f = new File(App.dir(), "old.csm");
		save(f);
		// an old movie: the plain movie data, its pictures and sounds in <name>_resources
		File res = new File(App.dir(), "old_resources");
		res.mkdir();
		ZipFile zip = new ZipFile(f);
		for (String n : new String[] {"sun.png", "tune.mid"})
			java.nio.file.Files.copy(zip.getInputStream(zip.getEntry(n)), new File(res, n).toPath());
		java.nio.file.Files.copy(zip.getInputStream(zip.getEntry("movie.data")), new File(App.dir(), "data").toPath());
		zip.close();
		f.delete();
		new File(App.dir(), "data").renameTo(f);
		App.menu("Help", "Convert old .csm file");
		App.choose("Open", f);
		App.click("Question", "Yes");
		// Conversion is done once the file is a zip again, and the separate resources folder is
		// expected to be gone.
		App.waitFor(() -> f.exists() && com.melvanor.zip.ZipUtils.isZipFormat(f));
		assertFalse(res.exists());
		App.now(() -> { try { Movie.openMovie(f); } catch (Exception e) { throw new RuntimeException(e); } });
		assertEquals(3, Movie.getLayerList().getLayers().size());
		assertEquals(4, layer(0).getLayerFrame().getComps().size());
	}

	@Test
	public void wrongEndUserCodeIsRefused() throws Exception {
		// Entering a code shows the conditions of use again before the code dialog appears.
		App.menu("Help", "Enter end user code");
		App.click("Conditions of use", "Agree");
		App.click("Conditions of use", "Continue");
		App.type("Enter code", "not-a-code");
		App.click("Enter code", "Apply");
		assertNotNull(App.find(App.dialog("Message"), javax.swing.JLabel.class, "Incorrect code"));
		App.click("Message", "Continue");
		// A refused code leaves the check false and writes no registration file.
		assertFalse(FileManager.r());
		assertFalse(new File(FileManager.PREFS_DIR, FileManager.REG).exists());
	}

	@Test
	public void diagnosticsAreCopiedToTheClipboard() throws Exception {
		App.menu("Help", "Diagnostics");
		App.close("Diagnostics");
		// Closing the diagnostics window brings up a message, and the report is by then on the
		// system clipboard.
		App.click("Message", "Continue");
		String s = (String)java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor);
		assertTrue(s.contains("Java VM version: " + System.getProperty("java.version")));
	}

	@Test
	public void documentationShowsTheHelpPage() throws Exception {
		App.menu("Help", "Documentation");
		javax.swing.JEditorPane p = App.find(App.dialog("Documentation"), javax.swing.JEditorPane.class, null);
		// The help page may still be loading when the dialog shows, so the test waits for the
		// document to have text.
		App.waitFor(() -> p.getDocument().getLength() > 0);
		assertTrue(p.getText().contains("Timeline"));
		App.close("Documentation");
	}

	@Test
	public void phoneEventJumpIsChosenInItsTab() throws Exception {
		makeMovie();
		File other = new File(App.dir(), "other.csm");
		save(other);
		File f = new File(App.dir(), "main.csm");
		save(f);
		// a jump to a movie on the server stays there
		App.now(() -> Movie.getCurrent().activate = new Jump("far.csm", ONSERVER));
		javax.swing.JTabbedPane tabs = App.find(AppWindow.handle.getContentPane(), javax.swing.JTabbedPane.class, null);
		App.now(() -> tabs.setSelectedIndex(2));
		WallpaperPanel wp = (WallpaperPanel)tabs.getComponentAt(2);
		// The Select box in the wallpaper tab's jump panel opens a file chooser, and the chosen
		// movie becomes the flip as one inside the jar.
		javax.swing.JCheckBox select = App.find(wp.flipJump, javax.swing.JCheckBox.class, "Select");
		App.later(() -> select.doClick());
		App.choose("Open", other);
		App.now(() -> tabs.setSelectedIndex(0));
		App.sync();
		// The flip is checked only after switching back to tab 0 and letting queued events run.
		assertEquals("other.csm", Movie.getCurrent().getFlip().getMovie());
		assertEquals(INJAR, Movie.getCurrent().getFlip().getInjar());
		assertEquals(ONSERVER, Movie.getCurrent().getActivate().getInjar());
	}
}
