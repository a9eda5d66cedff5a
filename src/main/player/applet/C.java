import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

/**
 * Reads the movie data and plays it: on its own thread it advances every layer to its next event,
 * paints and waits; at the end it loads the next movie, from the archive or from the server.
 */
class C extends Canvas implements Runnable, KeyListener
{
	static C instance;
	static DataInputStream dataIn;
	/** Where the movie now read comes from: 1 the archive, otherwise the server. */
	static int mode;
	static Graphics graphics;
	static int marginX, marginY, stepTime, idleWait, frameTime, elapsed, count, selection;
	static Color background = Color.white;
	static L[] layers;
	static L leftKey, rightKey;
	static Vector activeMenu;
	static boolean running, waiting, ready;
	/** Where the next movie comes from (0 none, 1 the archive, 2 the server) and its name. */
	static int next;
	static String nextName;
	static Thread thread;
	Image buffer;

	C(String start)
	{
		instance = this;
		// The first movie always comes from the archive.
		next = 1;
		nextName = start;
		addKeyListener(this);
	}

	void play()
	{
		// Only the first call starts a thread. Later calls do nothing while the field is set.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	static void stopPlaying()
	{
		running = false;
		// With next at 0, run ends after the current movie instead of loading another.
		next = 0;
		wake();
	}

	public void run()
	{
		try {
			// Each movie returns whether a next one is set. A false result, an expired build or
			// any read error ends the thread.
			while (next > 0 && loadMovie(open(nextName, next))) {
			}
		}
		catch (Exception e) {
		}
		running = false;
	}

	/** A file of the archive or of the server. */
	static InputStream open(String name, int where) throws Exception
	{
		if (where == 1) {
			// Archive names are looked up from the root of the class path.
			return instance.getClass().getResourceAsStream("/" + name);
		}
		return new URL(CS.instance.getCodeBase(), name).openStream();
	}

	static byte[] read(String name) throws Exception
	{
		InputStream in = open(name, mode);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0; ) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	boolean loadMovie(InputStream in) throws Exception
	{
		ready = false;
		elapsed = 0;
		activeMenu = null;
		selection = 0;
		leftKey = rightKey = null;
		CS.setButton(0, null);
		CS.setButton(1, null);
		// The movie's images and sounds come from the same place as the movie itself.
		mode = next;
		dataIn = new DataInputStream(in);
		// Zero means no expiry. Any other value is milliseconds since the epoch, compared with
		// now.
		long t = dataIn.readLong();
		// A build that has expired does not play.
		if (t != 0 && t < new Date().getTime()) {
			return false;
		}
		readString();
		// This centres the movie. A 240-wide canvas and a 176-wide movie give marginX 32, and a
		// wider movie gives a negative margin.
		marginX = (getSize().width - readShort()) / 2;
		marginY = (getSize().height - readShort()) / 2;
		// Java evaluates arguments left to right, so the bytes are read as red, green, blue.
		background = new Color(readByte(), readByte(), readByte());
		stepTime = readShort();
		idleWait = readShort();
		frameTime = readByte();
		count = readShort();
		layers = new L[count];
		for (int i = 0; i < count; i++) {
			layers[i] = new L();
		}
		// This is read before playing, so a jump taken from a button while the movie plays
		// overwrites it.
		next = readByte();
		if (next > 0) {
			nextName = readString();
		}
		// All the movie data, images included, has been read before playing starts.
		in.close();
		running = true;
		while (running) {
			// The wait is the smallest time any layer reports. MAX_VALUE stays only when every
			// layer has run out of events.
			int delta = Integer.MAX_VALUE;
			for (int i = 0; i < count && running; i++) {
				delta = Math.min(delta, layers[i].advance());
			}
			ready = true;
			repaint();
			synchronized (instance) {
				// A stop or a jump that came during the advance or the paint skips the wait.
				if (!running) {
					break;
				}
				waiting = true;
				if (delta == Integer.MAX_VALUE) {
					// Nothing more happens: hold the last frame, then go on.
					if (idleWait > 0) {
						instance.wait(idleWait);
					}
					running = false;
				}
				else {
					if (delta > 0) {
						instance.wait(delta);
					}
					// elapsed grows by the full delta even when a wake ends the wait early.
					elapsed += delta;
				}
				waiting = false;
			}
		}
		// A jump sets next and nextName before it stops the movie, so run loads the jump's movie.
		return next > 0;
	}

	static void wake()
	{
		if (instance != null) {
			synchronized (instance) {
				instance.notifyAll();
			}
		}
	}

	static int readByte() throws Exception
	{
		return dataIn.readUnsignedByte();
	}

	static int readShort() throws Exception
	{
		return dataIn.readShort();
	}

	static String readString() throws Exception
	{
		return dataIn.readUTF();
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	/** Painted off screen first, so a frame shows whole. */
	public void paint(Graphics g)
	{
		int width = getSize().width;
		int height = getSize().height;
		// The buffer is remade whenever the canvas size changes.
		if (buffer == null || buffer.getWidth(null) != width || buffer.getHeight(null) != height) {
			buffer = createImage(width, height);
		}
		Graphics b = buffer.getGraphics();
		b.setColor(background);
		b.fillRect(0, 0, width, height);
		if (ready) {
			graphics = b;
			for (int i = 0; i < count; i++) {
				layers[i].draw();
			}
			// Only the movie's own area shows; what lies in the margins is painted over.
			b.setColor(background);
			if (marginX > 0) {
				b.fillRect(0, 0, marginX, height);
				b.fillRect(width - marginX, 0, marginX, height);
			}
			if (marginY > 0) {
				b.fillRect(0, 0, width, marginY);
				b.fillRect(0, height - marginY, width, marginY);
			}
		}
		b.dispose();
		g.drawImage(buffer, 0, 0, this);
	}

	/** The arrows move through the hotspots that show, Enter chooses one. */
	public void keyPressed(KeyEvent e)
	{
		if (activeMenu == null || activeMenu.size() == 0) {
			return;
		}
		int lastIndex = activeMenu.size() - 1;
		// The old option is fetched first so it can be deselected after the selection moves.
		// Selection is reset to 0 with each new menu.
		L option = (L)activeMenu.elementAt(selection);
		switch (e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_UP:
			// The selection wraps around at both ends of the menu.
			selection = selection == 0 ? lastIndex : selection - 1;
			break;
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_DOWN:
			selection = selection == lastIndex ? 0 : selection + 1;
			break;
		case KeyEvent.VK_ENTER:
			option.selected = false;
			activeMenu = null;
			selection = 0;
			option.activate();
			repaint();
			return;
		default:
			return;
		}
		option.selected = false;
		((L)activeMenu.elementAt(selection)).selected = true;
		repaint();
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}
}
