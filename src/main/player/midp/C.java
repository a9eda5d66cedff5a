import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Reads the movie data and plays it: on its own thread it advances every layer to its next event,
 * paints and waits; at the end it loads the next movie, from the jar or from the server.
 */
class C extends Canvas implements Runnable, CommandListener
{
	static C instance;
	static DataInputStream dataIn;
	/** Where the movie now read comes from: 1 the jar, otherwise the server at baseUrl. */
	static int mode;
	static String baseUrl;
	static Graphics graphics;
	static int marginX, marginY, stepTime, idleWait, frameTime, elapsed, count, selection;
	static int red, green, blue;
	static L[] layers;
	static L leftKey, rightKey;
	static Command leftCommand, rightCommand;
	static Vector activeMenu;
	static boolean running, waiting, ready;
	/** Where the next movie comes from (0 none, 1 the jar, 2 the server) and its name. */
	static int next;
	static String nextName;

	C()
	{
		instance = this;
		setCommandListener(this);
		new Thread(this).start();
	}

	/**
	 * Plays "/m" from the jar, then each movie that the previous one names, until one names none
	 * or an error occurs. Every ending terminates the application.
	 */
	public void run()
	{
		try {
			InputStream in = getClass().getResourceAsStream("/m");
			// Set before the first load so that loadMovie records mode 1, the jar, for "/m".
			next = 1;
			while (loadMovie(in)) {
				if (next == 1) {
					in = getClass().getResourceAsStream("/" + nextName);
				}
				else {
					// Any source other than 1 is fetched from the baseUrl of the movie just
					// played.
					HttpConnection hc = (HttpConnection)Connector.open(baseUrl + nextName);
					in = hc.openInputStream();
				}
			}
		}
		catch (Exception e) {
		}
		CS.terminate();
	}

	boolean loadMovie(InputStream in) throws Exception
	{
		ready = false;
		elapsed = 0;
		activeMenu = null;
		selection = 0;
		clearSoftKey(0);
		clearSoftKey(1);
		mode = next;
		dataIn = new DataInputStream(in);
		// The expiry is in milliseconds since the epoch, and 0 means the movie never expires.
		long t = dataIn.readLong();
		// A build that has expired does not play.
		if (t != 0 && t < new Date().getTime()) {
			return false;
		}
		baseUrl = readString();
		// Centres the movie: a 240-wide screen and a 200-wide movie give marginX 20. A movie
		// larger than the screen gives a negative margin.
		marginX = (getWidth() - readInt()) / 2;
		marginY = (getHeight() - readInt()) / 2;
		red = readByte();
		green = readByte();
		blue = readByte();
		stepTime = readInt();
		idleWait = readInt();
		frameTime = readByte();
		count = readInt();
		layers = new L[count];
		for (int i = 0; i < count; i++) {
			layers[i] = new L();
		}
		next = readByte();
		if (next > 0) {
			nextName = readString();
		}
		// The phone events' jumps that the application keeps (J-Phone and Vodafone: six).
		for (int i = 0; i < CS.actions.length; i++) {
			// Each slot reads a byte and, only when it is above 0, a label. CS.actions is empty on
			// plain MIDP builds, so there the movie must carry no such records.
			CS.actions[i] = readByte();
			CS.labels[i] = CS.actions[i] > 0 ? readString() : null;
		}
		in.close();
		running = true;
		while (running) {
			// The wait is the soonest delay over all layers. MAX_VALUE means every layer has
			// finished.
			int delta = Integer.MAX_VALUE;
			for (int i = 0; i < count && running; i++) {
				int d = layers[i].advance();
				if (d < delta) {
					delta = d;
				}
			}
			ready = true;
			repaint();
			synchronized (instance) {
				// Checked under the lock because activate and destroyApp clear running and then
				// notify. A notify sent while advance was running would otherwise be lost, so the
				// wait is skipped.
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
					// elapsed advances by the planned delta even when a notify ends the wait
					// early, so the movie clock can run ahead of real time.
					elapsed += delta;
				}
				waiting = false;
			}
		}
		return next > 0;
	}

	static void wake()
	{
		if (instance != null) {
			synchronized (instance) {
				instance.notify();
			}
		}
	}

	static int readByte() throws Exception
	{
		return dataIn.readUnsignedByte();
	}

	static int readInt() throws Exception
	{
		// Reads a signed 16-bit value, from -32768 to 32767.
		return dataIn.readShort();
	}

	static String readString() throws Exception
	{
		return dataIn.readUTF();
	}

	/** Shows a button's label on the soft key of its position (0 left, 1 right). */
	static void setSoftKey(int index, String label, L layer)
	{
		clearSoftKey(index);
		if (index == 0) {
			leftKey = layer;
			leftCommand = new Command(label, Command.BACK, 1);
			instance.addCommand(leftCommand);
		}
		else {
			rightKey = layer;
			rightCommand = new Command(label, Command.OK, 1);
			instance.addCommand(rightCommand);
		}
	}

	static void clearSoftKey(int index)
	{
		if (index == 0) {
			if (leftCommand != null) {
				instance.removeCommand(leftCommand);
			}
			leftCommand = null;
			leftKey = null;
		}
		else {
			if (rightCommand != null) {
				instance.removeCommand(rightCommand);
			}
			rightCommand = null;
			rightKey = null;
		}
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == leftCommand && leftKey != null) {
			leftKey.activate();
		}
		else if (c == rightCommand && rightKey != null) {
			rightKey.activate();
		}
	}

	/** The arrows move through the hotspots that show, fire chooses one. */
	protected void keyPressed(int keyCode)
	{
		if (activeMenu == null || activeMenu.size() == 0) {
			return;
		}
		int lastIndex = activeMenu.size() - 1;
		// This is the option whose selected flag is cleared below, taken before selection changes.
		L option = (L)activeMenu.elementAt(selection);
		switch (getGameAction(keyCode)) {
		case LEFT:
		case UP:
			// Selection wraps around at both ends.
			selection = selection == 0 ? lastIndex : selection - 1;
			break;
		case RIGHT:
		case DOWN:
			selection = selection == lastIndex ? 0 : selection + 1;
			break;
		case FIRE:
			option.selected = false;
			// The menu is dropped before the action runs, so a later event type 3 starts a new
			// menu with its first hotspot selected.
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

	protected void paint(Graphics g)
	{
		int width = getWidth();
		int height = getHeight();
		g.setColor(red, green, blue);
		g.fillRect(0, 0, width, height);
		if (!ready) {
			return;
		}
		graphics = g;
		// Layers draw in array order, so later ones paint over earlier ones.
		for (int i = 0; i < count; i++) {
			layers[i].draw();
		}
		// Only the movie's own area shows; what lies in the margins is painted over.
		g.setColor(red, green, blue);
		if (marginX > 0) {
			g.fillRect(0, 0, marginX, height);
			g.fillRect(width - marginX, 0, marginX, height);
		}
		if (marginY > 0) {
			g.fillRect(0, 0, width, marginY);
			g.fillRect(0, height - marginY, width, marginY);
		}
	}
}
