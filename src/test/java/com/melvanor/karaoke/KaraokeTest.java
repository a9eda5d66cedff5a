package com.melvanor.karaoke;

import static org.junit.Assert.*;

import com.melvanor.App;
import com.melvanor.CSEvent;
import com.melvanor.Layer;
import com.melvanor.MidiFiles;
import com.melvanor.Movie;
import com.melvanor.object.TextDef;
import com.melvanor.zip.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;

import org.junit.BeforeClass;
import org.junit.Test;

/** A song's lyrics timed to its MIDI file in the karaoke window, and saved to the movie. */
public class KaraokeTest {

	@BeforeClass
	public static void start() throws Exception {
		App.start();
		App.now(() -> Movie.clear());
	}

	static HashMap<String, Layer> layers() {
		HashMap<String, Layer> m = new HashMap<>();
		// Layers are keyed by name; of two layers with one name, the later one wins.
		for (Object o : Movie.getLayerList().getLayers()) m.put(((Layer)o).getLayerName(), (Layer)o);
		return m;
	}

	static String events(Layer l) {
		StringBuilder sb = new StringBuilder();
		for (Object o : l.getEvents()) sb.append(((CSEvent)o).getTime()).append(':').append(((CSEvent)o).getType()).append(' ');
		return sb.toString().trim();
	}

	static void tap(long at, long t0) throws Exception {
		// Sleeps until `at` ms after t0. A tap that is already late is made at once, so taps can
		// come late but never early.
		Thread.sleep(Math.max(0, at - (System.currentTimeMillis() - t0)));
		App.now(() -> KaraokeFrame.next.doClick());
	}

	@Test
	public void lyricsAreTimedToTheSongSavedAndReadBack() throws Exception {
		File song = MidiFiles.song(new File(App.dir(), "song.mid"), 10);
		App.tool("Karaoke");
		App.waitFor(() -> KaraokeFrame.handle != null && KaraokeFrame.handle.isShowing());
		// The sound button opens a file chooser and blocks, so it is clicked later and the chooser
		// is answered after.
		App.later(() -> KaraokeFrame.setSound.doClick());
		App.choose("Open", song);
		App.now(() -> {
			TextEdit.textArea.setText("la la\nsing along");
			// Create page keeps the text so far as page 1, so the next text becomes page 2.
			App.find(KaraokeFrame.handle.getContentPane(), javax.swing.JButton.class, "Create page").doClick();
			TextEdit.textArea.setText("second page");
		});
		// 250 ms frames from the first; the song plays 2.5 s
		App.later(() -> KaraokeFrame.syncPages.doClick());
		App.sync();
		long t0 = System.currentTimeMillis();
		tap(300, t0);   // shows page 1
		tap(800, t0);   // highlights its first line
		tap(1300, t0);  // its second line
		tap(1800, t0);  // hides page 1
		tap(2000, t0);  // shows page 2
		App.waitFor(() -> SavePanel.save.isShowing());
		App.now(() -> SavePanel.save.doClick());
		assertFalse(KaraokeFrame.handle.isShowing());

		HashMap<String, Layer> m = layers();
		assertEquals(250, Movie.getCurrent().getStepSize());
		assertEquals(1, m.get("song.mid").getType());
		assertEquals("1:7", events(m.get("song.mid")));
		Layer page1 = m.get("#0: la la / sing along");
		assertEquals("la la\nsing along", ((TextDef)page1.getLayerFrame().getComps().get(0)).getText());
		// taps fall into frames 1 + their time in quarter seconds; the player's own start delay
		// puts them late, never early
		String[] ev = events(page1).split(" ");
		assertEquals(2, ev.length);
		int show = Integer.parseInt(ev[0].split(":")[0]), hide = Integer.parseInt(ev[1].split(":")[0]);
		// At 250 ms a frame, the tap at 300 ms falls in frame 2 and the one at 1800 ms in frame 8;
		// the upper bounds allow two frames of lag.
		assertTrue(ev[0], ev[0].endsWith(":4") && show >= 2 && show <= 4);
		assertTrue(ev[1], ev[1].endsWith(":6") && hide >= 8 && hide <= 10);
		Layer line2 = m.get("#0-1: \nsing along");
		assertEquals(java.awt.Color.red, ((TextDef)line2.getLayerFrame().getComps().get(0)).getColor());
		// Only the event types are compared, since their times depend on tap lag.
		assertEquals("4 6", events(line2).replaceAll("\\d+:", ""));
		assertNotNull(m.get("#0-0: la la"));
		assertNotNull(m.get("#1: second page"));
		assertEquals(6, m.get("Backlight").getType());

		// opened again, the window reads the pages back from the movie
		App.now(() -> TextEdit.clear());
		App.tool("Karaoke");
		App.waitFor(() -> KaraokeFrame.handle.isShowing());
		// The editor was cleared, so these pages can only come from the saved movie.
		ArrayList pages = TextEdit.getSong();
		assertEquals(2, pages.size());
		assertEquals("la la\nsing along", ((Page)pages.get(0)).getText());
		assertEquals("second page", ((Page)pages.get(1)).getText());

		// lyrics imported from a text file: a line a page, a slash a new line of it
		File words = new File(App.dir(), "words.txt");
		java.nio.file.Files.writeString(words.toPath(), "I/sing\nla//la\n");
		JButton imp = App.find(KaraokeFrame.handle.getContentPane(), JButton.class, "Import lyrics");
		App.later(() -> imp.doClick());
		App.choose("Open", words);
		assertEquals("I\nsing", ((Page)TextEdit.getSong().get(0)).getText());
		// A double slash gives an empty middle line.
		assertEquals("la\n\nla", ((Page)TextEdit.getSong().get(1)).getText());
		// an empty file leaves one empty page to write on
		java.nio.file.Files.writeString(words.toPath(), "\n");
		App.later(() -> imp.doClick());
		App.choose("Open", words);
		assertEquals(1, TextEdit.getSong().size());

		// a sound that is not MIDI cannot be timed
		File beep = new File(App.dir(), "beep.wav");
		App.now(() -> KaraokeFrame.handle.setSound(new Resource(beep)));
		App.later(() -> KaraokeFrame.syncPages.doClick());
		App.click("Message", "Continue");
		App.now(() -> KaraokeFrame.closeWindow());
	}
}
