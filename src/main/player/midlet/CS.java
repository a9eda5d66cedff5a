import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the jad and the manifest name: it shows the canvas, which plays the movie.
 */
public class CS extends MIDlet
{
	static CS instance;
	/** The movie data of these targets carries no jumps for phone events. */
	static int[] actions = new int[0];
	static String[] labels = new String[0];

	public CS()
	{
		instance = this;
	}

	protected void startApp()
	{
		// Only the first start creates the canvas and its player thread. Later starts after a
		// pause reuse it.
		if (C.instance == null) {
			Display.getDisplay(this).setCurrent(new C());
		}
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
		C.running = false;
		// With next 0, the playing loop ends without loading another movie.
		C.next = 0;
		C.wake();
	}

	/** Ends the application. */
	static void terminate()
	{
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}
}
