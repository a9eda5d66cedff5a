import com.j_phone.system.DeviceControl;
import com.j_phone.system.PhoneEventListener;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The resident MIDlet (J-Phone, Vodafone) that the jad and the manifest name: it shows the canvas,
 * which plays the movie, and keeps the jumps of the phone events (ring start, ring stop, ring,
 * notice, ignored, received) that the movie data ends with.
 */
public class CS extends MIDlet implements PhoneEventListener
{
	static CS instance;
	/**
	 * Jumps are indexed by phone event number and filled by C.loadMovie. An action above 0 says
	 * where the next movie comes from, and labels holds its name.
	 */
	static int[] actions = new int[6];
	static String[] labels = new String[6];

	public CS()
	{
		instance = this;
	}

	protected void startApp()
	{
		// After a pause the canvas already exists, so only the first start creates the player
		// thread.
		if (C.instance == null) {
			DeviceControl.getDefaultDeviceControl().setPhoneEventListener(this);
			Display.getDisplay(this).setCurrent(new C());
		}
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
		C.running = false;
		// next 0 makes loadMovie return false, so the player thread ends instead of loading
		// another movie.
		C.next = 0;
		C.wake();
	}

	/** Ends the application. */
	static void terminate()
	{
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	/** The phone reports an event (the index of its jump): the movie of its jump is loaded, when set. */
	public void phoneEvent(int event)
	{
		if (actions[event] > 0) {
			C.next = actions[event];
			C.nextName = labels[event];
			C.running = false;
			C.wake();
		}
	}
}
