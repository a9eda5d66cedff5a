package com.melvanor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: starts the program once as a new user, who accepts the conditions of use, and
 * drives its windows and dialogs as a user would.
 */
public class App {

	/**
	 * The program is started once per JVM and shared by all tests, so any state a test changes
	 * stays for the tests that follow.
	 */
	static boolean started;

	public static synchronized void start() throws Exception {
		if (started) return;
		started = true;
		// a new user: no settings, so the conditions of use come first
		new java.io.File(FileManager.PREFS_DIR, "prefs.data").delete();
		// later, not now: the constructor shows the conditions-of-use dialog modally, and waiting
		// on it here would block until the dialog closed.
		later(() -> new MelvaNor(false));
		click("Conditions of use", "Agree");
		click("Conditions of use", "Continue");
		waitFor(() -> AppWindow.handle != null && AppWindow.handle.isShowing());
	}

	/** Runs r on the event thread and returns at once: r may open a modal dialog. */
	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/** Waits until the events queued so far have run. */
	public static void sync() throws Exception {
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Runs r on the event thread and waits for it. */
	public static void now(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** The showing dialog whose title holds the text, waited for up to ten seconds. */
	public static JDialog dialog(String title) throws Exception {
		// Polls 200 times at 50 ms, which gives the ten seconds.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog)w).getTitle().contains(title))
					return (JDialog)w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	/** Finds the first component of the class under c whose text (if any) is text. */
	public static <T extends Component> T find(Container c, Class<T> cls, String text) {
		// A JMenu holds its items in its popup, so getComponents would not reach them.
		Component[] ks = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu)c).getMenuComponents() : c.getComponents();
		for (Component k : ks) {
			if (cls.isInstance(k) && (text == null || text.equals(textOf(k)))) return cls.cast(k);
			if (k instanceof Container) {
				T t = find((Container)k, cls, text);
				if (t != null) return t;
			}
		}
		return null;
	}

	static String textOf(Component k) {
		// Button and label texts are trimmed before comparing; text component contents are
		// compared as they are.
		if (k instanceof AbstractButton) return ((AbstractButton)k).getText().trim();
		if (k instanceof JTextComponent) return ((JTextComponent)k).getText();
		if (k instanceof javax.swing.JLabel) return ((javax.swing.JLabel)k).getText().trim();
		return null;
	}

	/** Clicks the button with this text in the dialog with this title. */
	public static void click(String title, String button) throws Exception {
		JDialog d = dialog(title);
		AbstractButton b = find(d, AbstractButton.class, button);
		if (b == null) throw new AssertionError("no button " + button + " in " + title);
		// later, because the click may open a modal dialog that would block invokeAndWait.
		later(() -> b.doClick());
		// Waits up to two seconds for the dialog to go. A dialog that stays open is not an error
		// here.
		for (int i = 0; i < 100 && d.isShowing(); i++) Thread.sleep(20);
		// Two syncs: the first runs the events the click queued, the second runs the events those
		// queued in turn.
		sync();
		sync();
	}

	/** Clicks a step in the timeline row of the layer, which selects the layer. */
	public static void step(Layer l, int step) throws Exception {
		TimeLine t = l.tl;
		// x = step * swid + 2 presses 2 pixels inside the step's cell; step 2 with swid 10 would
		// be x 22.
		now(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, step * TimeLine.swid + 2, 4, 1, false, MouseEvent.BUTTON1)));
	}

	/** The panel under c with this titled border. */
	public static javax.swing.JPanel titled(Container c, String title) {
		for (Component k : c.getComponents()) {
			if (k instanceof javax.swing.JPanel && ((javax.swing.JPanel)k).getBorder() instanceof javax.swing.border.TitledBorder
				&& title.equals(((javax.swing.border.TitledBorder)((javax.swing.JPanel)k).getBorder()).getTitle())) return (javax.swing.JPanel)k;
			if (k instanceof Container) {
				javax.swing.JPanel p = titled((Container)k, title);
				if (p != null) return p;
			}
		}
		return null;
	}

	/** Closes the dialog with this title as its window's close box does. */
	public static void close(String title) throws Exception {
		JDialog d = dialog(title);
		// WINDOW_CLOSING runs the dialog's own close handling, which may open another dialog, so
		// it is sent with later.
		later(() -> d.dispatchEvent(new java.awt.event.WindowEvent(d, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		waitFor(() -> !d.isShowing());
	}

	/** Types text into the first text field of the dialog with this title. */
	public static void type(String title, String text) throws Exception {
		// Takes the first text component in tree order, not a named one.
		JTextComponent t = find(dialog(title), JTextComponent.class, null);
		now(() -> t.setText(text));
	}

	/** Clicks the tool button of the main window whose tooltip is this text. */
	public static void tool(String tip) throws Exception {
		AbstractButton b = byTip(AppWindow.handle.getContentPane(), tip);
		if (b == null) throw new AssertionError("no tool " + tip);
		later(() -> b.doClick());
		sync();
	}

	static AbstractButton byTip(Container c, String tip) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && tip.equals(((AbstractButton)k).getToolTipText())) return (AbstractButton)k;
			if (k instanceof Container) {
				AbstractButton b = byTip((Container)k, tip);
				if (b != null) return b;
			}
		}
		return null;
	}

	/** Picks the file in the file chooser of the dialog with this title. */
	public static void choose(String title, java.io.File f) throws Exception {
		javax.swing.JFileChooser fc = find(dialog(title), javax.swing.JFileChooser.class, null);
		// Setting the file and approving on the event thread returns from the chooser as if the
		// user had picked the file.
		now(() -> { fc.setSelectedFile(f); fc.approveSelection(); });
		sync();
	}

	/** Clicks the item of the main window's menu. */
	public static void menu(String menu, String item) throws Exception {
		javax.swing.JMenuBar bar = AppWindow.handle.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			// getMenu gives null for an entry that is not a JMenu.
			javax.swing.JMenu m = bar.getMenu(i);
			if (m != null && menu.equals(m.getText().trim())) {
				javax.swing.JMenuItem mi = find(m, javax.swing.JMenuItem.class, item);
				if (mi == null) throw new AssertionError("no item " + item);
				later(() -> mi.doClick());
				sync();
				return;
			}
		}
		throw new AssertionError("no menu " + menu);
	}

	/** Waits up to ten seconds for the condition. */
	public static void waitFor(java.util.function.BooleanSupplier ok) throws Exception {
		// The condition is checked again after a sync, so events still queued when it first became
		// true have run before the check passes.
		for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) Thread.sleep(50);
		sync();
		if (!ok.getAsBoolean()) throw new AssertionError("timed out");
	}

	/** A small picture file. */
	public static java.io.File picture(String name, java.awt.Color c) throws Exception {
		java.io.File f = new java.io.File(dir(), name);
		java.awt.image.BufferedImage bi = new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = bi.getGraphics();
		g.setColor(c);
		g.fillRect(0, 0, 8, 6);
		javax.imageio.ImageIO.write(bi, com.melvanor.util.ESUtils.getSuffix(name), f);
		return f;
	}

	/** A fresh folder for a test's files, on another drive than the program's temp folder where
	 *  this machine has one (/dev/shm), as a user's movies may be. */
	public static java.io.File dir() throws Exception {
		java.nio.file.Path shm = java.nio.file.Paths.get("/dev/shm");
		// Made once and reused by every test, so file names must differ between tests unless they
		// overwrite on purpose.
		if (dir == null) dir = (java.nio.file.Files.isWritable(shm) ? java.nio.file.Files.createTempDirectory(shm, "movies")
			: java.nio.file.Files.createTempDirectory("movies")).toFile();
		return dir;
	}

	static java.io.File dir;

	/** Sends a mouse event to the movie area, at a point of the view. */
	public static void mouse(int id, int x, int y, int clicks) throws Exception {
		Component c = MovieWindow.handle;
		// clicks is the click count; a count of 2 with MOUSE_CLICKED is how the tests end a
		// polygon.
		now(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, clicks, false, MouseEvent.BUTTON1)));
	}

	/** Presses at (x0,y0), drags to (x1,y1) and lets go there. */
	public static void drag(int x0, int y0, int x1, int y1) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, x0, y0, 1);
		// One drag event halfway, so the tool sees a movement before the final point.
		mouse(MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, 0);
		mouse(MouseEvent.MOUSE_RELEASED, x1, y1, 1);
	}
}
