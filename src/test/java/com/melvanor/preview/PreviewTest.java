package com.melvanor.preview;

import static org.junit.Assert.*;

import com.melvanor.App;
import com.melvanor.ButtonDef;
import com.melvanor.CSConst;
import com.melvanor.CSEvent;
import com.melvanor.Layer;
import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.action.RunAction;
import com.melvanor.object.PolyDef;
import com.melvanor.object.TextDef;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.BeforeClass;
import org.junit.Test;

public class PreviewTest implements CSConst {

	@BeforeClass
	public static void start() throws Exception {
		App.start();
	}

	/**
	 * Layers are in the order made: 0 the box and text, 1 the button, 2 the sound.
	 */
	static Layer layer(int i) {
		return (Layer)Movie.getLayerList().getLayers().get(i);
	}

	/** A red box shown at step 0 that moves right by 40 until step 4, on to 60 after the pause, and hides at step 20; a
	 *  pause until a button at step 6; a Continue button shown at step 1; a song from step 0. */
	static void makeMovie() throws Exception {
		java.io.File song = com.melvanor.MidiFiles.song(new java.io.File(App.dir(), "tune.mid"), 8);
		App.now(() -> {
			Movie.clear();
			// With 100 ms steps, the pause at step 6 holds the clock at 600 ms.
			Movie.getCurrent().setStepSize(100);
			LayerFrame lf = Movie.getLayerList().getCurrentLayerFrame();
			PolyDef box = new PolyDef(lf, new int[] {10, 30, 30, 10}, new int[] {10, 10, 30, 30}, 4, 1);
			box.setColor(Color.red);
			lf.addComp(box);
			TextDef t = new TextDef(lf, "Hi", new com.melvanor.CSFont(0, 0, 1), 5, 100);
			t.setColor(Color.black);
			lf.addComp(t);
			Layer l = layer(0);
			l.addEvent(new CSEvent(0, 4, new Point(0, 0)));
			l.addEvent(new CSEvent(4, 1, new Point(40, 0)));
			l.addEvent(new CSEvent(10, 1, new Point(60, 0)));
			l.addEvent(new CSEvent(20, 6, new Point(60, 0)));
			Movie.getLayerList().addLayer("OK", new ButtonDef(CONTINUE, "Go", null, LEFT, 0, null), BUTTON);
			layer(1).addEvent(new CSEvent(1, 8, new Point()));
			Movie.getLayerList().setPause(6, -1);
			Movie.getLayerList().addLayer("tune", new com.melvanor.zip.Resource(song), SOUND);
			layer(2).addEvent(new CSEvent(0, 7, new Point()));
		});
	}

	static int pixel(int x, int y) throws Exception {
		BufferedImage bi = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		App.now(() -> RunFrame.canvas.paint(bi.getGraphics()));
		// getRGB sets the alpha byte, so it is masked off to compare with plain 0xRRGGBB colours.
		return bi.getRGB(x, y) & 0xffffff;
	}

	@Test
	public void previewPlaysTheMovieAndItsButtonContinues() throws Exception {
		makeMovie();
		App.later(() -> new RunAction().actionPerformed(null));
		App.waitFor(() -> RunFrame.canvas != null && RunFrame.canvas.isShowing() && PreviewCanvas.instance.waiting
			&& PreviewCanvas.elapsed >= 600);
		// held by the pause at step 6, the box has moved 40 to the right
		assertEquals(600, PreviewCanvas.elapsed);
		// The box spans x 10 to 30; moved 40, it spans 50 to 70, leaving x 20 white.
		assertEquals(0xff0000, pixel(60, 20));
		assertEquals(0xffffff, pixel(20, 20));
		assertTrue(RunFrame.left.isEnabled());
		assertEquals("Go", RunFrame.left.getText());
		// the sound layer's song plays from the start
		assertTrue(com.melvanor.util.SoundUtils.getCurrentTime() > 0);
		Thread.sleep(300);
		// An unchanged clock 300 ms later shows that the pause holds.
		assertEquals(600, PreviewCanvas.elapsed);
		App.now(() -> RunFrame.left.doClick());
		// after the pause it moves on to 60, where it stays until step 20
		App.waitFor(() -> PreviewCanvas.elapsed >= 900);
		// Moved 60, the box spans x 70 to 90, so x 75 is red only once the box is past 45.
		assertEquals(0xff0000, pixel(75, 20));
		// after the last event (hide at step 20) the last frame is held, then the player stops
		App.waitFor(() -> PreviewCanvas.elapsed >= 2000);
		// The box was hidden at step 20, which is 2000 ms.
		assertEquals(0xffffff, pixel(60, 20));
		App.close(" ");
		assertFalse(RunFrame.handle.isShowing());
	}

	@Test
	public void buttonJumpsToAnotherSavedMovie() throws Exception {
		java.io.File other = new java.io.File(App.dir(), "other.csm");
		java.io.File main = new java.io.File(App.dir(), "main.csm");
		App.now(() -> {
			try {
				// the movie jumped to: one layer, a box shown for a while
				Movie.clear();
				LayerFrame lf = Movie.getLayerList().getCurrentLayerFrame();
				lf.addComp(new PolyDef(lf, new int[] {0, 50, 50, 0}, new int[] {0, 0, 50, 50}, 4, 1));
				layer(0).addEvent(new CSEvent(0, 4, new Point(0, 0)));
				layer(0).addEvent(new CSEvent(50, 6, new Point(0, 0)));
				// This movie is saved first, so the file the button names exists beside main.csm.
				Movie.getCurrent().code(other);
				// the movie that jumps: a button to it, and a pause until it is pressed
				Movie.clear();
				Movie.getLayerList().addLayer("To", new ButtonDef(JUMP, "Next", "other.csm", RIGHT, INJAR, null), BUTTON);
				layer(1).addEvent(new CSEvent(0, 8, new Point()));
				Movie.getLayerList().setPause(1, -1);
				Movie.getCurrent().code(main);
				// This makes the preview run main.csm from the folder that other.csm lies in.
				com.melvanor.AppWindow.setCurrentFile(main);
			}
			catch (Exception e) { throw new RuntimeException(e); }
		});
		App.later(() -> new RunAction().actionPerformed(null));
		App.waitFor(() -> RunFrame.canvas != null && RunFrame.canvas.isShowing() && PreviewCanvas.instance.waiting && RunFrame.right.isEnabled());
		// main.csm has two layers and other.csm has one, matching the counts before and after the
		// jump.
		assertEquals(2, PreviewCanvas.count);
		App.now(() -> RunFrame.right.doClick());
		App.waitFor(() -> PreviewCanvas.count == 1 && PreviewCanvas.instance.ready);
		assertEquals("other.csx", PreviewCanvas.sourceName);
		App.close(" ");
	}
}
