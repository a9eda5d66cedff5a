import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.IApplication;

/**
 * The i-appli (503i) that the jam names: it shows the canvas, which plays the movie.
 */
public class CS extends IApplication
{
	static Object instance;
	static String sourceUrl;
	/** A 503i application is never put on standby. */
	static boolean pendingStart;
	/** The 503i movie data carries no jumps for phone events. */
	static int[] actions = new int[0];
	/**
	 * With empty arrays, the loader reads no phone-event jumps from this model's movie data.
	 */
	static String[] labels = new String[0];

	public void start()
	{
		instance = this;
		sourceUrl = getSourceURL();
		Display.setCurrent(new C());
	}
}
