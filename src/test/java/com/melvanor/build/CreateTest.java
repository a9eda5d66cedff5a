/*
 * Builds saved movies through the Create runnables tool, checks the jars and descriptors written,
 * and then runs the built players. A player runs either in a separate JVM or in this one through a
 * URLClassLoader over a host jar, with its static fields read by reflection. makeMovie and
 * saveButtonMovie clear the current movie, fill it and save it; create then clears every target
 * box, ticks the chosen ones and waits until the build is done. out holds the folder of the latest
 * build, and log holds the output of the latest runIappli call.
 */
package com.melvanor.build;

import static org.junit.Assert.*;

import com.melvanor.App;
import com.melvanor.AppWindow;
import com.melvanor.ButtonDef;
import com.melvanor.CSConst;
import com.melvanor.CSEvent;
import com.melvanor.CSFont;
import com.melvanor.CreateOptions;
import com.melvanor.FileManager;
import com.melvanor.Layer;
import com.melvanor.LayerFrame;
import com.melvanor.Movie;
import com.melvanor.Prefs;
import com.melvanor.object.ArcDef;
import com.melvanor.object.PolyDef;
import com.melvanor.object.TextDef;
import com.melvanor.util.ESUtils;
import com.melvanor.zip.Resource;

import java.awt.Color;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import javax.swing.JCheckBox;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Create through the toolbar's button, for the targets ticked in the Settings tab, and the built
 * players run on their hosts.
 */
public class CreateTest implements CSConst {

	static File out;

	@BeforeClass
	public static void start() throws Exception {
		App.start();
	}

	/** A movie of shapes, text, an image, a move, a pause and a Continue button, saved as show.csm,
	 *  with a midlet icon. */
	public static File makeMovie(String name) throws Exception {
		// The pictures are written into App.dir beside the movie file, which is named by the
		// argument plus .csm.
		File pic = App.picture("star.gif", Color.orange);
		File icon = App.picture("icon.png", Color.blue);
		File f = new File(App.dir(), name + ".csm");
		App.now(() -> {
			Movie.clear();
			// The events on layer 0 at steps 0, 4 and 10, together with the pause at step 6, set
			// the play time that the tests measure.
			Movie.getCurrent().setStepSize(100);
			Movie.getCurrent().setSteps(12);
			LayerFrame lf = Movie.getLayerList().getCurrentLayerFrame();
			// A square from (10, 10) to (30, 30), given as four x and four y values.
			lf.addComp(new PolyDef(lf, new int[] {10, 30, 30, 10}, new int[] {10, 10, 30, 30}, 4, 1));
			lf.addComp(new ArcDef(lf, 40, 40, 20, 20, 0, 360, 6));
			lf.addComp(new TextDef(lf, "Hi", new CSFont(0, 0, 1), 5, 100));
			lf.addImage(ESUtils.getImage(pic), pic, 60, 60);
			Layer l = (Layer)Movie.getLayerList().getLayers().get(0);
			l.addEvent(new CSEvent(0, 4, new Point(0, 0)));
			l.addEvent(new CSEvent(4, 1, new Point(30, 0)));
			l.addEvent(new CSEvent(10, 6, new Point(30, 0)));
			// The button layer becomes layer 1, which is how the next line reaches it to add its
			// event at step 1.
			Movie.getLayerList().addLayer("OK", new ButtonDef(CONTINUE, "Go", null, LEFT, 0, null), BUTTON);
			((Layer)Movie.getLayerList().getLayers().get(1)).addEvent(new CSEvent(1, 8, new Point()));
			Movie.getLayerList().setPause(6, 2);
			Movie.getCurrent().setMidletIcon(new Resource(icon));
			try { Movie.getCurrent().code(f); } catch (Exception e) { throw new RuntimeException(e); }
			AppWindow.setCurrentFile(f);
		});
		return f;
	}

	/** Ticks these targets only and presses Create; returns the folder the movie is built in. */
	public static File create(String name, JCheckBox... ticked) throws Exception {
		// Each call makes a new folder under App.dir, so a build never meets the files of an
		// earlier one.
		out = Files.createTempDirectory(App.dir().toPath(), "runtime").toFile();
		App.now(() -> {
			Prefs.setFile("runtime.dir", out);
			// All nine target boxes are cleared first, so only the boxes passed in are built.
			for (JCheckBox b : new JCheckBox[] {CreateOptions.midlet, CreateOptions.midp2, CreateOptions.nokia,
				CreateOptions.nokia40, CreateOptions.iappli, CreateOptions.i_504i, CreateOptions.kddi,
				CreateOptions.jphone, CreateOptions.applet})
				b.setSelected(false);
			for (JCheckBox b : ticked) b.setSelected(true);
		});
		// This is read before Create is pressed, because the notice appears only once in a run and
		// the build can mark it as shown.
		boolean notice = !CSXWriter.warningShown;
		App.tool("Create runnables");
		App.click("Select directory for runnables", "Select");
		File dir = new File(out, name);
		// the notice of an unregistered build, once a run
		if (notice) App.click("Message", "Continue");
		// The folder of the last box passed in is awaited, so ticked must hold at least one box;
		// the folder counts as ready once it has more than one entry.
		File last = new File(dir, PHONES[phoneOf(ticked[ticked.length - 1])]);
		App.waitFor(() -> last.isDirectory() && last.list().length > 1);
		Thread.sleep(300);
		// After a short pause, the build also has to have no progress window showing before its
		// folder is returned.
		App.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).noneMatch(w -> w.isShowing() && w instanceof com.melvanor.util.CreateProgress));
		return dir;
	}

	static int phoneOf(JCheckBox b) {
		// Maps a target box to its index in PHONES, and any other box, midp2 among them, falls to
		// 13. In the first test midlet is passed last, so PHONES[0] is the folder awaited.
		if (b == CreateOptions.midlet) return 0;
		if (b == CreateOptions.iappli) return 1;
		if (b == CreateOptions.i_504i) return 2;
		if (b == CreateOptions.kddi) return 3;
		if (b == CreateOptions.jphone) return 4;
		if (b == CreateOptions.applet) return 5;
		if (b == CreateOptions.nokia) return 6;
		if (b == CreateOptions.nokia40) return 12;
		return 13;
	}

	static void assertJar(File jar, String... entries) throws Exception {
		ZipFile z = new ZipFile(jar);
		// Each missing entry fails with a message that names the jar and the entry.
		for (String e : entries) assertNotNull(jar + " lacks " + e, z.getEntry(e));
		z.close();
	}

	@Test
	public void midpTargetsAreWrittenAndTheMidletPlaysToItsEnd() throws Exception {
		makeMovie("show");
		File dir = create("show", CreateOptions.midp2, CreateOptions.nokia, CreateOptions.nokia40,
			CreateOptions.kddi, CreateOptions.jphone, CreateOptions.midlet);
		// MIDP 2 and Nokia phones show GIF images, the others get them as PNG
		for (String p : new String[] {"midp1", "midp2", "midp1_jsr135", "nokia_ui", "jphone"}) {
			File jar = new File(dir, p + "/show.jar");
			String image = p.equals("midp2") || p.equals("midp1_jsr135") ? "star.gif" : "star.png";
			// Each of these jars must hold the manifest, the player classes, the m entry, the
			// picture in its target's format and the icon.
			assertJar(jar, "META-INF/MANIFEST.MF", "CS.class", "C.class", "L.class", "O.class", "m", image, "icon.png");
			String jad = new String(Files.readAllBytes(new File(dir, p + "/show.jad").toPath()));
			// The descriptor's jar size must equal the length of the jar file.
			assertTrue(jad, jad.contains("MIDlet-Jar-Size: " + jar.length()));
			assertTrue(jad, jad.contains("CS"));
			// A Resource printed by the default Object.toString would read Resource@ followed by a
			// hash, and the descriptor must hold no such text.
			assertFalse(jad, jad.contains("Resource@"));
		}
		String jad2 = new String(Files.readAllBytes(new File(dir, "midp2/show.jad").toPath()));
		assertTrue(jad2, jad2.contains("MIDlet-Icon: /icon.png"));
		// The .kjx file only has to be longer than 100 bytes.
		assertTrue(new File(dir, "kddi/show.kjx").length() > 100);

		// MicroEmulator plays the midlet headless; the player ends the midlet at the movie's end,
		// 1.4 s after it starts (10 steps of 0.1 s, a pause of 2 and the last 2 held)
		assertTrue(playTime(new File(dir, "midp1/show.jad")) >= 1400);

		// a sound the Nokia UI midlet plays goes in as it is
		File ring = new File(App.dir(), "ring.ott");
		// Three bytes are enough for the sound file to be carried into the jar.
		Files.write(ring.toPath(), new byte[] {2, 0x4a, 0x3a});
		App.now(() -> Movie.getLayerList().addLayer("ring", new Resource(ring), SOUND));
		// This rebuild ticks a single box, so the folder that create returns is checked for that
		// one target's jar.
		assertJar(new File(create("show", CreateOptions.nokia40), "nokia_ui/show.jar"), "ring.ott");
	}

	/** Runs the midlet in MicroEmulator headless; returns the milliseconds from its start to its end. */
	static long playTime(File jad) throws Exception {
		// Runs the emulator's headless main in a new JVM with its error stream merged, so every
		// log line comes through one reader.
		Process p = new ProcessBuilder("java", "-Djava.awt.headless=true", "-cp", new File("../player-api/microemulator.jar").getAbsolutePath(),
			"org.microemu.app.Headless", jad.getAbsolutePath()).redirectErrorStream(true).start();
		try {
			java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()));
			long started = 0;
			for (String line; (line = r.readLine()) != null; ) {
				// The clock starts at the line that loads the CS class and stops at
				// notifyDestroyed. If the output ends before that, the test fails, and the process
				// is destroyed in every case.
				if (line.startsWith("Loading MIDlet class CS")) started = System.currentTimeMillis();
				if (line.startsWith("notifyDestroyed")) return System.currentTimeMillis() - started;
			}
			throw new AssertionError("the midlet did not end");
		}
		finally {
			p.destroy();
		}
	}

	static java.lang.reflect.Field field(Class<?> c, String name) throws Exception {
		// getDeclaredField finds only fields declared in c itself, and setAccessible lets private
		// ones be read.
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** What the last i-appli run printed. */
	static File log = new File("doja.log");

	/** Runs the built i-appli on the DoJa stand-in; returns the milliseconds until it ends. */
	static long runIappli(File jam) throws Exception {
		// The time is taken before the process starts, so the result includes JVM start-up.
		long t = System.currentTimeMillis();
		// The output file is written afresh on each run, so log holds only the latest run.
		Process p = new ProcessBuilder("java", "-jar", new File("../doja.jar").getAbsolutePath(), jam.getAbsolutePath())
			.redirectErrorStream(true).redirectOutput(log).start();
		// The run must end within 60 seconds and exit with 0.
		assertTrue(p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		return System.currentTimeMillis() - t;
	}

	@Test
	public void imodeTargetsAreWrittenAndTheAppliPlaysToItsEndUnlessExpired() throws Exception {
		makeMovie("appli");
		File song = com.melvanor.MidiFiles.song(new File(App.dir(), "tune.mid"));
		App.now(() -> {
			// The sound layer is layer 2, after the picture layer and the button layer, and it
			// plays at step 0.
			Movie.getLayerList().addLayer("tune", new Resource(song), SOUND);
			((Layer)Movie.getLayerList().getLayers().get(2)).addEvent(new CSEvent(0, PLAY_SOUND, new Point()));
		});
		File dir = create("appli", CreateOptions.i_504i, CreateOptions.iappli);
		for (String p : new String[] {"503i", "504i"}) {
			assertJar(new File(dir, p + "/appli.jar"), "CS.class", "C.class", "L.class", "O.class", "m", "star.gif");
			String jam = new String(Files.readAllBytes(new File(dir, p + "/appli.jam").toPath()));
			assertTrue(jam, jam.contains("AppClass= CS"));
			// AppSize must equal the length of the jar, just as the jar size in the descriptors
			// above does.
			assertTrue(jam, jam.contains("AppSize= " + new File(dir, p + "/appli.jar").length()));
			assertTrue(new File(dir, p + "/appli.html").exists());
		}
		assertTrue(Files.readString(new File(dir, "504i/appli.jam").toPath()).contains("ProfileVer= DoJa-2.0"));
		long played = runIappli(new File(dir, "504i/appli.jam"));
		// 1400 ms is the same play time that the emulator run above is held to.
		assertTrue(played >= 1400);
		// the sound layer's song is played from the jar
		assertTrue(Files.readString(log.toPath()).contains("play resource:///tune.mid"));

		// the same build, expired a minute ago, ends at its start
		File jar = new File(dir, "503i/appli.jar");
		// The jar is opened as a zip file system so that the m entry can be rewritten in place.
		java.net.URI uri = java.net.URI.create("jar:" + jar.toURI());
		try (java.nio.file.FileSystem fs = java.nio.file.FileSystems.newFileSystem(uri, new java.util.HashMap<String, String>())) {
			java.nio.file.Path m = fs.getPath("m");
			byte[] b = Files.readAllBytes(m);
			// The first eight bytes of m are overwritten with the time a minute ago, in
			// ByteBuffer's default big-endian order, and the rest of m is kept.
			java.nio.ByteBuffer.wrap(b).putLong(System.currentTimeMillis() - 60000);
			Files.write(m, b);
		}
		// The expired build must end more than a second sooner than the full play: for a play of
		// 2500 ms it must end before 1500 ms.
		assertTrue(runIappli(new File(dir, "503i/appli.jam")) < played - 1000);
	}

	/** Saves a movie that shows the button at its start and then pauses until a button is pressed. */
	static void saveButtonMovie(File f, ButtonDef b, java.util.function.Consumer<com.melvanor.MData> jumps) throws Exception {
		// The jumps consumer runs on the cleared movie before any layer is added, so each caller
		// can set jump fields on it.
		App.now(() -> {
			Movie.clear();
			jumps.accept(Movie.getCurrent());
			// The button layer is layer 1 and is shown at step 0, and step 1 then gets a SUSPEND
			// pause.
			Movie.getLayerList().addLayer("B", b, BUTTON);
			((Layer)Movie.getLayerList().getLayers().get(1)).addEvent(new CSEvent(0, SHOW_BUTTON, new Point()));
			Movie.getLayerList().setPause(1, SUSPEND);
			// The movie is saved but not made the current file.
			try { Movie.getCurrent().code(f); } catch (Exception e) { throw new RuntimeException(e); }
		});
	}

	@Test
	public void standbyAppliActsOnThePhoneEvents() throws Exception {
		File main = new File(App.dir(), "stand.csm");
		saveButtonMovie(new File(App.dir(), "flip.csm"), new ButtonDef(CONTINUE, "Flipped", null, LEFT, 0, null), md -> {});
		// The Back button of act.csm jumps to stand.csm inside the jar.
		saveButtonMovie(new File(App.dir(), "act.csm"), new ButtonDef(JUMP, "Back", "stand.csm", LEFT, INJAR, null), md -> {});
		// the flip and activate jumps, a hotspot that deactivates, a pause until it is chosen, then
		// ten seconds to play on standby
		App.now(() -> {
			Movie.clear();
			Movie.getCurrent().setStepSize(100);
			// Folding jumps to flip.csm and activating jumps to act.csm, both read from the jar.
			Movie.getCurrent().flip = new com.melvanor.Jump("flip.csm", INJAR);
			Movie.getCurrent().activate = new com.melvanor.Jump("act.csm", INJAR);
			Layer l = (Layer)Movie.getLayerList().getLayers().get(0);
			l.addEvent(new CSEvent(0, SHOW, new Point()));
			// Hiding at step 100, with steps of 100 ms, gives the 10 seconds of play.
			l.addEvent(new CSEvent(100, HIDE, new Point()));
			Movie.getLayerList().addLayer("Off", new com.melvanor.HotspotDef(DEACTIVATE, "", 0, ""), HOTSPOT);
			((Layer)Movie.getLayerList().getLayers().get(1)).addEvent(new CSEvent(0, SHOW_HOTSPOT, new Point()));
			Movie.getLayerList().setPause(1, SUSPEND);
			// an endless pause that comes on standby is passed
			Movie.getLayerList().setPause(2, SUSPEND);
			try { Movie.getCurrent().code(main); } catch (Exception e) { throw new RuntimeException(e); }
			AppWindow.setCurrentFile(main);
		});
		File dir = create("stand", CreateOptions.i_504i);

		// the stand-in runs here: no movie ends, so the appli never ends
		ClassLoader doja = new java.net.URLClassLoader(new java.net.URL[] {new File("../doja.jar").toURI().toURL()});
		// The host jar's main runs in this JVM, so its frames and classes can be reached from the
		// test; the cast to Object passes the array to invoke as the single argument.
		doja.loadClass("DoJaHost").getMethod("main", String[].class).invoke(null, (Object)new String[] {new File(dir, "504i/stand.jam").getPath()});
		App.waitFor(() -> frame("i-appli") != null && frame("i-mode events") != null);
		java.awt.Frame appli = frame("i-appli"), events = frame("i-mode events");
		// the hotspot deactivates: the appli is hidden
		Thread.sleep(300);
		// The static screen field comes from the Display class of the host's class loader, and an
		// Enter key press sent to it chooses the hotspot.
		java.awt.Component screen = (java.awt.Component)field(doja.loadClass("com.nttdocomo.ui.Display"), "screen").get(null);
		App.now(() -> screen.dispatchEvent(new java.awt.event.KeyEvent(screen, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n')));
		App.waitFor(() -> !appli.isVisible());
		Thread.sleep(400);
		// activation shows it again with the activate movie, whose soft key jumps back
		App.now(() -> App.find(events, javax.swing.JButton.class, "Activate").doClick());
		App.waitFor(() -> appli.isVisible() && App.find(appli, javax.swing.JButton.class, "Back") != null);
		App.now(() -> App.find(appli, javax.swing.JButton.class, "Back").doClick());
		// Back jumps to stand.csm, whose screen has no Back button.
		App.waitFor(() -> App.find(appli, javax.swing.JButton.class, "Back") == null);
		// a fold shows the flip movie
		App.now(() -> App.find(events, javax.swing.JButton.class, "Flip").doClick());
		App.waitFor(() -> App.find(appli, javax.swing.JButton.class, "Flipped") != null);
		// Both frames belong to this JVM, so the test disposes of them itself.
		App.now(() -> { appli.dispose(); events.dispose(); });
	}

	static java.awt.Frame frame(String title) {
		// Returns the first displayable frame whose title matches exactly, or null, which the
		// waits keep polling past.
		for (java.awt.Frame f : java.awt.Frame.getFrames()) if (f.isDisplayable() && f.getTitle().equals(title)) return f;
		return null;
	}

	@Test
	public void residentMidletLoadsTheMovieOfEachPhoneEvent() throws Exception {
		saveButtonMovie(new File(App.dir(), "noticed.csm"), new ButtonDef(CONTINUE, "N", null, LEFT, 0, null), md -> {});
		// the ring start movie sets its own notice jump
		saveButtonMovie(new File(App.dir(), "ringing.csm"), new ButtonDef(CONTINUE, "R", null, LEFT, 0, null),
			md -> md.j_notice = new com.melvanor.Jump("noticed.csm", INJAR));
		File main = new File(App.dir(), "resident.csm");
		// The main movie jumps to ringing.csm when ringing starts, and ringing.csm carries its own
		// notice jump to noticed.csm.
		saveButtonMovie(main, new ButtonDef(CONTINUE, "S", null, LEFT, 0, null), md -> md.j_ringStart = new com.melvanor.Jump("ringing.csm", INJAR));
		// resident.csm is made current before the build, so it is the movie that gets built.
		App.now(() -> AppWindow.setCurrentFile(main));
		File dir = create("resident", CreateOptions.jphone);

		// MicroEmulator runs the midlet here, with the J-Phone stand-in beside it
		ClassLoader me = new java.net.URLClassLoader(new java.net.URL[] {new File("../player-api/microemulator.jar").toURI().toURL()});
		// The emulator runs in this JVM, with the phone events jar added to the midlet's class
		// path.
		me.loadClass("org.microemu.app.Headless").getMethod("main", String[].class).invoke(null, (Object)new String[] {
			"--appclasspath", new File("../jphone.jar").getAbsolutePath(), new File(dir, "jphone/resident.jad").getAbsolutePath()});
		App.waitFor(() -> frame("J-Phone events") != null);
		java.awt.Frame events = frame("J-Phone events");
		javax.swing.JButton ringStart = App.find(events, javax.swing.JButton.class, "Ring start");
		// C is loaded through the class loader of the button's own listener, so it is the class
		// that the running midlet uses, and its static fields are the live ones.
		Class<?> c = ringStart.getActionListeners()[0].getClass().getClassLoader().loadClass("C");
		App.now(() -> ringStart.doClick());
		// Built movies are read under the .csx ending.
		App.waitFor(() -> name(c).equals("ringing.csx"));
		App.now(() -> App.find(events, javax.swing.JButton.class, "Notice").doClick());
		// The notice jump followed is the one that ringing.csm set, not one from the main movie.
		App.waitFor(() -> name(c).equals("noticed.csx"));
		App.now(() -> events.dispose());
	}

	/** The name of the movie that the midlet's player last read. */
	static String name(Class<?> c) {
		// String.valueOf turns a null name into the text "null", which matches no expected name,
		// so the waits keep polling.
		try { return String.valueOf(field(c, "nextName").get(null)); } catch (Exception e) { throw new RuntimeException(e); }
	}

	@Test
	public void appletIsWrittenAndPlaysInTheViewerToItsEnd() throws Exception {
		makeMovie("page");
		File dir = create("page", CreateOptions.applet);
		File html = new File(dir, "applet/page.html");
		String page = Files.readString(html.toPath());
		// The page must load CS.class from page.jar at 120 by 143.
		assertTrue(page, page.contains("<applet code=\"CS.class\" archive=\"page.jar\" width=\"120\" height=\"143\">"));
		// The value of the d parameter names the movie entry, which is stored in the jar with .t
		// added.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"d\" value=\"([^\"]+)\"").matcher(page);
		assertTrue(m.find());
		assertJar(new File(dir, "applet/page.jar"), "CS.class", "C.class", "L.class", "O.class", m.group(1) + ".t", "star.gif");

		ClassLoader viewer = new java.net.URLClassLoader(new java.net.URL[] {new File("../appletviewer.jar").toURI().toURL()});
		Class<?> v = viewer.loadClass("AppletViewer");
		long t = System.currentTimeMillis();
		// The viewer's main is called through App.now, and its static applet field is read
		// straight after.
		App.now(() -> { try { v.getMethod("main", String[].class).invoke(null, (Object)new String[] {html.getPath()}); } catch (Exception e) { throw new RuntimeException(e); } });
		java.applet.Applet applet = (java.applet.Applet)v.getField("applet").get(null);
		Class<?> c = applet.getClass().getClassLoader().loadClass("C");
		// The player's static thread is joined for up to 30 seconds and must have ended by then.
		Thread player = (Thread)field(c, "thread").get(null);
		player.join(30000);
		assertFalse(player.isAlive());
		assertTrue(System.currentTimeMillis() - t >= 1400);
		assertTrue(field(c, "ready").getBoolean(null));
		// 1000 is the last event's step, 10, times the step size of 100 that makeMovie set.
		assertEquals(1000, field(c, "elapsed").getInt(null));
		// The frame disposed is the last one in Frame.getFrames.
		App.now(() -> java.awt.Frame.getFrames()[java.awt.Frame.getFrames().length - 1].dispose());
	}

	@Test
	public void emulateItemBuildsAndRunsTheCommandSetForIt() throws Exception {
		makeMovie("emu");
		App.now(() -> {
			// The command ends in a space, and the output checked below shows the built file's
			// path added after it.
			Prefs.set("503i.em", "java -jar " + new File("../doja.jar").getAbsolutePath() + " ");
			Prefs.set("kddi.em", "");
			Prefs.setInt("em.option", 1);
			com.melvanor.menu.EmulatorMenu.checkPref();
		});
		// Menu 3 is Emulate in the order StartTest checks, and the item whose command was set
		// empty is disabled.
		javax.swing.JMenuItem kddi = App.find(AppWindow.handle.getJMenuBar().getMenu(3), javax.swing.JMenuItem.class, "KDDI emulator");
		assertFalse(kddi.isEnabled());
		App.menu("Emulate", "i-mode 503i emulator");
		// the stand-in plays the movie to its end, then the output is shown
		javax.swing.JDialog out = App.dialog("Emulator output");
		javax.swing.text.JTextComponent t = App.find(out, javax.swing.text.JTextComponent.class, null);
		// The output shows the command followed by the absolute path of emu.jam in the temporary
		// folder.
		assertTrue(t.getText(), t.getText().contains("doja.jar " + new File(FileManager.getTempDir(), "emu.jam").getAbsolutePath()));
		App.close("Emulator output");

		// H3G is built from this menu only: a midlet whose jad carries no manifest line
		App.now(() -> { Prefs.set("h3g.em", "ls "); com.melvanor.menu.EmulatorMenu.checkPref(); });
		App.menu("Emulate", "H3G emulator");
		App.close("Emulator output");
		File vh = FileManager.getTempDir();
		assertJar(new File(vh, "emu.jar"), "CS.class", "C.class", "L.class", "O.class", "m");
		String h3g = Files.readString(new File(vh, "emu.jad").toPath());
		// This descriptor has no Manifest-Version line but still carries the jar's size.
		assertFalse(h3g, h3g.contains("Manifest-Version"));
		assertTrue(h3g, h3g.contains("MIDlet-Jar-Size: " + new File(vh, "emu.jar").length()));

		// an emulator that writes much output runs to its end, its output shown or not
		File loud = new File(App.dir(), "loud.sh");
		// The script writes 200000 bytes of output and then touches the file it was given with
		// .done added, which here is emu.jad.done.
		Files.writeString(loud.toPath(), "yes emulating | head -c 200000\ntouch \"$1.done\"\n");
		File done = new File(vh, "emu.jad.done");
		App.now(() -> { Prefs.set("h3g.em", "sh " + loud.getAbsolutePath() + " "); com.melvanor.menu.EmulatorMenu.checkPref(); });
		App.menu("Emulate", "H3G emulator");
		App.close("Emulator output");
		// With em.option at 1, the script has finished by the time the output dialog closes;
		// delete checks that and clears the file for the next run.
		assertTrue(done.delete());
		App.now(() -> Prefs.setInt("em.option", 0));
		App.menu("Emulate", "H3G emulator");
		// With em.option at 0 there is no output dialog to close, so the test polls for the done
		// file.
		App.waitFor(() -> done.exists());

		// the preferences dialog sets the MIDP 1 command that the menu's item reads
		App.menu("Emulate", "Emulator preferences");
		javax.swing.JDialog d = App.dialog("Emulate");
		// The MIDP 1 group is found by its title, and its Set box enables the text field below.
		javax.swing.JPanel box = App.titled(d.getContentPane(), "MIDP 1");
		App.now(() -> App.find(box, JCheckBox.class, "Set").doClick());
		App.now(() -> App.find(box, javax.swing.JTextField.class, null).setText("emu -jad:"));
		App.click("Emulate", "Apply");
		assertEquals("emu -jad:", Prefs.get("midlet.em"));
	}

	@Test
	public void aRemovedRuntimeFolderIsChosenFromTheFolderThatHeldIt() throws Exception {
		File held = Files.createTempDirectory(App.dir().toPath(), "held").toFile();
		File[] chosen = new File[1];
		// getDir is called through App.later while App.click answers its dialog. The result comes
		// back in a one-element array, because a lambda can capture only effectively final locals.
		App.later(() -> chosen[0] = AppWindow.getDir("Select directory for runnables", new File(held, "gone")));
		App.click("Select directory for runnables", "Select");
		App.waitFor(() -> chosen[0] != null);
		// In place of the missing folder gone, the folder that held it is returned.
		assertEquals(held, chosen[0]);
	}
}
