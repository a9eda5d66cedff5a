import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.MApplication;

/**
 * The standby i-appli (504i) that the jam names: it shows the canvas, which plays the movie, and
 * keeps the jumps of the phone events (flip, activate, deactivate) that the movie data ends with.
 */
public class CS extends MApplication
{
	static Object instance;
	static String sourceUrl;
	/** True while the application is on standby: no sounds, labels or actions then. */
	static boolean pendingStart;
	/**
	 * There is one slot per phone event, indexed by the event value that phoneEvent gets. The
	 * loader fills all three.
	 */
	static int[] actions = new int[3];
	static String[] labels = new String[3];

	public void start()
	{
		instance = this;
		sourceUrl = getSourceURL();
		Display.setCurrent(new C());
	}

	/**
	 * The phone's events: activation ends the standby and the phone's deactivation starts it, as
	 * the Deactivate action does; each loads the movie of its jump, when set.
	 */
	public void phoneEvent(int event)
	{
		// A flip leaves the standby state as it is. Every other event sets it, and only
		// deactivation makes it true.
		if (event != FLIP) {
			pendingStart = event == DEACTIVATE;
		}
		// Zero means no jump. The notify ends the canvas's wait, so its loop sees running false
		// and loads the jump's movie.
		if (actions[event] != 0) {
			C.sourceType = actions[event];
			C.sourceName = labels[event];
			C.running = false;
			synchronized (C.instance) {
				C.instance.notify();
			}
		}
	}
}
