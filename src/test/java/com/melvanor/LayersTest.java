/*
 * Drives the running editor through its tools and dialogs to make a button, a hotspot, sound,
 * lights, vibration and video layers, and a tiled-image effect layer. After each step it checks
 * the layer that the movie's layer list now holds as current. Each test starts on a cleared movie
 * from MovieTestCase, so the layer counts include the one layer that every new movie has. Dialog
 * text fields are found by their position in a depth-first walk of the dialog.
 */
package com.melvanor;

import static org.junit.Assert.*;

import com.melvanor.effect.Image.ImageTile.ImageTile;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class LayersTest extends MovieTestCase implements CSConst {

	static Layer current() {
		return Movie.getLayerList().getCurrent();
	}

	/**
	 * Returns the dialog's text fields in the order that a depth-first walk of its content pane
	 * meets them. The indexes get(0), get(1) and size() - 2 below rely on that order.
	 */
	static ArrayList<JTextField> fields(JDialog d) {
		ArrayList<JTextField> l = new ArrayList<>();
		collect(d.getContentPane(), l);
		return l;
	}

	/**
	 * A JTextField is itself a Container, so it is tested first and never walked into; any other
	 * container is searched recursively.
	 */
	static void collect(java.awt.Container c, ArrayList<JTextField> l) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof JTextField) l.add((JTextField)k);
			else if (k instanceof java.awt.Container) collect((java.awt.Container)k, l);
		}
	}

	static void check(JDialog d, String box) throws Exception {
		JCheckBox b = App.find(d, JCheckBox.class, box);
		App.now(() -> b.doClick());
	}

	@Test
	public void buttonLayerJumpsToAMovieAndIsEditedAgain() throws Exception {
		// The current movie is saved as next.csm and made the current file, so the Open chooser
		// below has a movie to pick.
		File other = new File(App.dir(), "next.csm");
		App.now(() -> { try { Movie.getCurrent().code(other); } catch (Exception e) { throw new RuntimeException(e); } AppWindow.setCurrentFile(other); });
		App.tool("New button");
		JDialog d = App.dialog("Button");
		ArrayList<JTextField> f = fields(d);
		App.now(() -> { f.get(0).setText("Next"); f.get(1).setText("Go on"); });
		check(d, "Jump to");
		// The Select click is made through App.later, and App.choose then picks next.csm in the
		// Open chooser that it brings up.
		App.later(() -> App.find(d, JCheckBox.class, "Select").doClick());
		App.choose("Open", other);
		App.click("Button", "Apply");
		Layer l = current();
		assertEquals("Next", l.getLayerName());
		assertEquals(BUTTON, l.getType());
		ButtonDef bd = l.getButtonDef();
		assertEquals("Go on", bd.getLabel());
		assertEquals(JUMP, bd.getAction());
		// Only the file name is kept as the jump target, not its path.
		assertEquals("next.csm", bd.getMovie());
		assertEquals(INJAR, bd.getInjar());

		App.later(() -> l.editObject());
		JDialog e = App.dialog("Button");
		assertTrue(App.find(e, JCheckBox.class, "Jump to").isSelected());
		assertTrue(App.find(e, JTextField.class, "next.csm") != null);
		check(e, "Open URL");
		// The URL is typed into the second-to-last text field of the reopened dialog.
		JTextField url = fields(e).get(fields(e).size() - 2);
		App.now(() -> url.setText("http://example.org/"));
		App.click("Button", "Apply");
		assertEquals(OPEN_URL, l.getButtonDef().getAction());
		// Once the action is OPEN_URL, getMovie holds the URL.
		assertEquals("http://example.org/", l.getButtonDef().getMovie());
	}

	@Test
	public void hotspotWithoutANameIsRefused() throws Exception {
		App.tool("New hotspot");
		JDialog d = App.dialog("Hotspot");
		// An empty name brings up an error, and the Hotspot dialog stays open, so its fields can
		// be filled again after Continue.
		App.now(() -> fields(d).get(0).setText(""));
		App.click("Hotspot", "Apply");
		assertNotNull(App.find(App.dialog("Error"), JLabel.class, "Enter a name"));
		App.click("Error", "Continue");
		App.now(() -> fields(d).get(0).setText("Spot"));
		check(d, "Dial number");
		// The dial number goes into the last text field.
		App.now(() -> fields(d).get(fields(d).size() - 1).setText("0123"));
		App.click("Hotspot", "Apply");
		assertEquals(HOTSPOT, current().getType());
		assertEquals(DIAL_NUMBER, current().getHotspotDef().getAction());
		assertEquals("0123", current().getHotspotDef().getText());
		assertNotNull(current().getLayerFrame());
	}

	@Test
	public void soundLightsAndVibrationLayersAreMadeOnce() throws Exception {
		File song = MidiFiles.song(new File(App.dir(), "beat.mid"));
		App.tool("New sound layer");
		App.choose("Open", song);
		App.type("Enter layer name", "Drums");
		App.click("Enter layer name", "Apply");
		App.waitFor(() -> current().getType() == SOUND);
		assertEquals("Drums", current().getLayerName());
		App.step(current(), 2);
		// With the sound layer chosen at step 2, both of BehaviourBox's sound stepping buttons are
		// expected to be enabled.
		assertTrue(BehaviourBox.nextSound.isEnabled());
		assertTrue(BehaviourBox.prevSound.isEnabled());

		App.tool("New lights layer");
		App.click("Enter layer name", "Apply");
		assertEquals(LIGHTS, current().getType());
		// A second lights layer is refused with an error, so no layer is added for it.
		App.tool("New lights layer");
		App.click("Error", "Continue");
		App.tool("New vibration layer");
		App.click("Enter layer name", "Apply");
		assertEquals(VIBRATION, current().getType());
		File clip = new File(App.dir(), "clip.3gp");
		// The clip holds 16 zero bytes, written so that the chooser has a file to open.
		java.nio.file.Files.write(clip.toPath(), new byte[16]);
		App.tool("New video layer");
		App.choose("Open", clip);
		App.type("Enter layer name", "Film");
		App.click("Enter layer name", "Apply");
		App.waitFor(() -> current().getType() == VIDEO);
		assertEquals("Film", current().getLayerName());
		// There are five layers: the movie's first one plus the sound, lights, vibration and video
		// layers; the refused second lights layer adds none.
		assertEquals(5, Movie.getLayerList().getLayers().size());
	}

	@Test
	public void effectLayerIsMadeSavedAndOpenedAgain() throws Exception {
		File pic = App.picture("tile.png", Color.red);
		App.tool("Effects");
		javax.swing.JMenuItem item = App.find(com.melvanor.effect.EffectMenu.getPopup(), javax.swing.JMenuItem.class, "Progressive tiled image");
		App.later(() -> item.doClick());
		App.click("Enter layer name", "Apply");
		App.choose("Image", pic);
		App.click("Tiled image", "Apply");
		assertEquals(4, current().getType());
		assertTrue(current().getObject() instanceof ImageTile);
		// Painting the movie area with the window's own graphics checks that the effect layer
		// paints without failing.
		App.now(() -> MovieWindow.handle.paint(MovieWindow.handle.getGraphics()));

		File f = new File(App.dir(), "effect.csm");
		App.now(() -> { try { Movie.getCurrent().code(f); Movie.openMovie(f); } catch (Exception e) { throw new RuntimeException(e); } });
		// After reopening, the effect layer sits at index 1, after the movie's first layer.
		Layer l = (Layer)Movie.getLayerList().getLayers().get(1);
		assertEquals(4, l.getType());
		assertTrue(l.getObject() instanceof ImageTile);
		// the reopened layer, chosen at a step, shows its tiles in the movie area
		App.step(l, 0);
		java.awt.image.BufferedImage bi = new java.awt.image.BufferedImage(100, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
		App.now(() -> MovieWindow.handle.paint(bi.getGraphics()));
		// getRGB also returns the alpha byte, so the mask keeps only the RGB bits to compare with
		// the pure red of tile.png.
		assertEquals(0xff0000, bi.getRGB(90, 70) & 0xffffff);
		App.now(() -> { try { Movie.getCurrent().code(new File(App.dir(), "effect2.csm")); } catch (Exception e) { throw new RuntimeException(e); } });
		// The saved .csm is opened as a zip archive, and the tile picture must be stored in it
		// under its own name.
		java.util.zip.ZipFile z = new java.util.zip.ZipFile(new File(App.dir(), "effect2.csm"));
		assertNotNull(z.getEntry("tile.png"));
		z.close();
	}
}
