import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One layer of the movie: its objects and its events (show, hide, timed move, pause, play sound,
 * show and hide a button or a hotspot), and what its button or hotspot does.
 */
class L
{
	int eventCount, eventIndex, nextTime;
	int[] eventTypes, eventTimes, targetXs, targetYs, eventParams;
	// the timed move: a line walk of remainingSteps pixels, pendingSteps at a time
	boolean xMajor;
	int stepDelta, pendingSteps, absDx, absDy, remainingSteps, stepX, stepY, errorTerm;
	int objectCount;
	O[] objects;
	int posX, posY;
	boolean dirty, visible, selected;
	String text, target;
	int actionType, intArg, position;
	static Player player;

	/**
	 * Reads one layer, consuming fields in this order. Event targets are kept in screen
	 * coordinates: the stored value plus the margin.
	 */
	L() throws Exception
	{
		int trackType = C.readByte();
		posX = C.marginX;
		posY = C.marginY;
		if (trackType == 1 || trackType == 7) {
			text = C.readString();
		}
		else if (trackType == 2) {
			actionType = C.readByte();
			text = C.readString();
			position = C.readByte();
			intArg = C.readByte();
			target = C.readString();
		}
		else if (trackType == 0 || trackType == 3) {
			if (trackType == 3) {
				actionType = C.readByte();
				intArg = C.readByte();
				target = C.readString();
			}
			// A signed short. A negative count throws NegativeArraySizeException, which ends the
			// application through C.run.
			objectCount = C.readInt();
			objects = new O[objectCount];
			for (int i = 0; i < objectCount; i++) {
				objects[i] = new O(this);
			}
		}
		eventCount = C.readInt();
		eventTypes = new int[eventCount];
		eventTimes = new int[eventCount];
		targetXs = new int[eventCount];
		targetYs = new int[eventCount];
		eventParams = new int[eventCount];
		int timeScale = C.stepTime;
		for (int i = 0; i < eventCount; i++) {
			eventTimes[i] = C.readInt() * timeScale;
			int eventType = C.readByte();
			eventTypes[i] = eventType;
			if (eventType == 5) {
				eventParams[i] = C.readInt() * timeScale;
			}
			if (eventType < 5) {
				targetXs[i] = C.readInt() + C.marginX;
				targetYs[i] = C.readInt() + C.marginY;
				if (eventType == 2) {
					eventParams[i] = C.readInt() * timeScale;
				}
			}
		}
		nextTime = eventCount > 0 ? eventTimes[0] : Integer.MAX_VALUE;
	}

	/** Runs the events that are due; returns the time to the next, MAX_VALUE when none is left. */
	int advance() throws Exception
	{
		if (nextTime == Integer.MAX_VALUE) {
			return Integer.MAX_VALUE;
		}
		// The time is read once so that every check in this call uses the same clock.
		int time = C.elapsed;
		if (time < nextTime) {
			return nextTime - time;
		}
		if (pendingSteps > 0) {
			dirty = true;
			for (int steps = pendingSteps; steps > 0 && remainingSteps > 0; steps--) {
				if (xMajor) {
					posX += stepX;
					if (errorTerm >= 0) {
						posY += stepY;
						errorTerm -= absDx;
					}
					errorTerm += absDy;
				}
				else {
					posY += stepY;
					if (errorTerm >= 0) {
						posX += stepX;
						errorTerm -= absDy;
					}
					errorTerm += absDx;
				}
				remainingSteps--;
			}
			if (remainingSteps > 0) {
				nextTime += stepDelta;
				return stepDelta;
			}
			pendingSteps = 0;
		}
		else {
			int targetX = targetXs[eventIndex];
			int targetY = targetYs[eventIndex];
			switch (eventTypes[eventIndex]) {
			case 2:
				stepX = 1;
				stepY = 1;
				absDx = targetX - posX;
				if (absDx < 0) {
					stepX = -1;
					absDx = -absDx;
				}
				absDy = targetY - posY;
				if (absDy < 0) {
					stepY = -1;
					absDy = -absDy;
				}
				xMajor = absDx >= absDy;
				// From (0,0) to (6,2), x is major and errorTerm starts at -4. The walk takes 6
				// steps, and y moves on steps 3 and 6.
				errorTerm = xMajor ? absDy - absDx : absDx - absDy;
				remainingSteps = xMajor ? absDx : absDy;
				// Already at the target: nothing to walk.
				if (remainingSteps == 0) {
					break;
				}
				// Steps are grouped so that each group lasts at least one frame.
				pendingSteps = 0;
				// Uses integer division. A duration of 1000 over 50 steps with frameTime 100 stops
				// at pendingSteps 5 and stepDelta 100. The cap ends the loop for short or zero
				// durations.
				while ((stepDelta = ++pendingSteps * eventParams[eventIndex] / remainingSteps) < C.frameTime
					&& pendingSteps < remainingSteps) {
				}
				// Returning 0 makes loadMovie skip the wait, so the first group runs on the next
				// pass.
				nextTime = time;
				return 0;
			case 3:
				posX = targetX;
				posY = targetY;
				dirty = true;
				// The hotspots that show make a menu; the first is selected, and shows.
				if (C.activeMenu == null) {
					C.activeMenu = new Vector();
					selected = true;
				}
				C.activeMenu.addElement(this);
				break;
			case 4:
				// visible shows the layer. selected also shows it, as for the chosen hotspot.
				visible = true;
				posX = targetX;
				posY = targetY;
				dirty = true;
				break;
			case 5:
				// The monitor is held because wait requires it. A pause of 0 does not wait at all,
				// and a positive pause ends early when woken.
				synchronized (C.instance) {
					C.waiting = true;
					// A negative pause lasts until a button wakes the player.
					if (eventParams[eventIndex] < 0) {
						C.instance.wait();
					}
					else if (eventParams[eventIndex] > 0) {
						C.instance.wait(eventParams[eventIndex]);
					}
					C.waiting = false;
				}
				break;
			case 6:
				visible = false;
				break;
			case 7:
				playSound();
				break;
			case 8:
				C.setSoftKey(position == 0 ? 0 : 1, text, this);
				break;
			case 9:
				C.clearSoftKey(position == 0 ? 0 : 1);
				break;
			default:
				break;
			}
		}
		eventIndex++;
		if (eventIndex == eventCount) {
			nextTime = Integer.MAX_VALUE;
			return Integer.MAX_VALUE;
		}
		nextTime = eventTimes[eventIndex];
		// An event already overdue returns 0, so the player catches up without waiting.
		return nextTime < time ? 0 : nextTime - time;
	}

	/** MIDP 2 phones play the sound; where the media API is missing it is left out. */
	void playSound()
	{
		try {
			if (player != null) {
				// Only one sound plays at a time, because the previous player is closed first.
				player.close();
			}
			String type = text.endsWith(".wav") ? "audio/x-wav" : text.endsWith(".amr") ? "audio/amr" : "audio/midi";
			// The sound comes from the jar when this movie came from it. Otherwise, or when the
			// jar lacks the file, it comes from baseUrl.
			InputStream in = C.mode == 1 ? getClass().getResourceAsStream("/" + text) : null;
			player = in != null ? Manager.createPlayer(in, type) : Manager.createPlayer(C.baseUrl + text);
			player.start();
		}
		catch (Throwable e) {
		}
	}

	void draw()
	{
		if (visible || selected) {
			for (int i = 0; i < objectCount; i++) {
				objects[i].draw();
			}
		}
		// Cleared even when the layer is hidden. Events 3 and 4 and each move step set it again.
		dirty = false;
	}

	/** What the button or hotspot does. */
	void activate()
	{
		try {
			switch (actionType) {
			case 0:
				CS.terminate();
				return;
			case 2:
				C.next = intArg;
				C.nextName = target;
				C.running = false;
				break;
			case 3:
				CS.instance.platformRequest(target);
				break;
			case 4:
				CS.instance.platformRequest("tel:" + target);
				break;
			default:
				break;
			}
		}
		catch (Throwable e) {
		}
		// Wakes the player after any action, so a pause or the frame wait ends at once and a
		// cleared running flag is seen.
		C.wake();
	}
}
