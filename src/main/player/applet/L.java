import java.applet.AudioClip;
import java.net.URL;
import java.util.Vector;

/**
 * One layer of the movie: its objects and its events (show, hide, timed move, pause, play sound,
 * show and hide a button or a hotspot), and what its button or hotspot does.
 */
class L
{
	int eventCount, eventIndex, nextTime;
	int[] eventTypes, eventTimes, targetXs, targetYs, eventParams;
	// the timed move: a line walk of remainingSteps pixels, stepsPerTick at a time
	boolean xMajor;
	int stepDelta, stepsPerTick, absDx, absDy, remainingSteps, stepX, stepY, errorTerm;
	O[] objects = new O[0];
	int posX, posY, source;
	boolean moving, visible, selected;
	String text, target;
	int actionType, location, position;
	static AudioClip clip;

	L() throws Exception
	{
		int type = C.readByte();
		// Every layer starts at the top-left corner of the movie's area on the canvas.
		posX = C.marginX;
		posY = C.marginY;
		// This layer's sounds come from the same place as its movie.
		source = C.mode;
		if (type == 1 || type == 7) {
			text = C.readString();
		}
		else if (type == 2) {
			actionType = C.readByte();
			text = C.readString();
			position = C.readByte();
			location = C.readByte();
			target = C.readString();
		}
		else if (type == 0 || type == 3) {
			if (type == 3) {
				actionType = C.readByte();
				location = C.readByte();
				target = C.readString();
			}
			objects = new O[C.readShort()];
			for (int i = 0; i < objects.length; i++) {
				objects[i] = new O(this);
			}
		}
		eventCount = C.readShort();
		eventTypes = new int[eventCount];
		eventTimes = new int[eventCount];
		targetXs = new int[eventCount];
		targetYs = new int[eventCount];
		eventParams = new int[eventCount];
		for (int i = 0; i < eventCount; i++) {
			// Times are stored in steps. For example, stepTime 50 and a stored time of 4 give 200
			// ms.
			eventTimes[i] = C.readShort() * C.stepTime;
			int eventType = C.readByte();
			eventTypes[i] = eventType;
			if (eventType == 5) {
				eventParams[i] = C.readShort() * C.stepTime;
			}
			// Event types below 5 carry a target position, shifted by the margins like the layer's
			// origin.
			if (eventType < 5) {
				targetXs[i] = C.readShort() + C.marginX;
				targetYs[i] = C.readShort() + C.marginY;
				if (eventType == 2) {
					eventParams[i] = C.readShort() * C.stepTime;
				}
			}
		}
		// A layer with no events never asks for a wake-up.
		nextTime = eventCount > 0 ? eventTimes[0] : Integer.MAX_VALUE;
	}

	/** Runs the events that are due; returns the time to the next, MAX_VALUE when none is left. */
	int advance() throws Exception
	{
		if (nextTime == Integer.MAX_VALUE) {
			return Integer.MAX_VALUE;
		}
		int time = C.elapsed;
		if (time < nextTime) {
			return nextTime - time;
		}
		// A walk in progress moves up to stepsPerTick pixels each time it is due.
		if (stepsPerTick > 0) {
			moving = true;
			for (int steps = stepsPerTick; steps > 0 && remainingSteps > 0; steps--) {
				if (xMajor) {
					posX += stepX;
					// errorTerm decides when the minor axis also takes a one-pixel step.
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
				// The next group is due stepDelta later. The event index stays on the move until
				// the walk ends.
				nextTime += stepDelta;
				return stepDelta;
			}
			// The walk is over, so the index moves on to the next event below.
			stepsPerTick = 0;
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
				// Moving from (0,0) to (10,4) gives xMajor, errorTerm -6 and 10 steps.
				errorTerm = xMajor ? absDy - absDx : absDx - absDy;
				remainingSteps = xMajor ? absDx : absDy;
				// Already at the target: nothing to walk.
				if (remainingSteps == 0) {
					break;
				}
				// Steps are grouped so that each group lasts at least one frame.
				stepsPerTick = 0;
				// For a 1000 ms move of 100 pixels with frameTime 40, stepsPerTick grows to 4 and
				// stepDelta to 40. A move shorter than a frame walks in a single group.
				while ((stepDelta = ++stepsPerTick * eventParams[eventIndex] / remainingSteps) < C.frameTime
					&& stepsPerTick < remainingSteps) {
				}
				// Returning 0 with nextTime at now makes the next pass of the player loop run the
				// first group without waiting.
				nextTime = time;
				return 0;
			case 3:
				posX = targetX;
				posY = targetY;
				moving = true;
				// The hotspots that show make a menu; the first is selected, and shows.
				if (C.activeMenu == null) {
					C.activeMenu = new Vector();
					selected = true;
				}
				C.activeMenu.addElement(this);
				break;
			case 4:
				visible = true;
				posX = targetX;
				posY = targetY;
				moving = true;
				break;
			case 5:
				// The pause holds the whole player thread, and so every layer. The time paused is
				// never added to elapsed.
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
				if (clip != null) {
					clip.stop();
				}
				// Only one sound plays at a time, because the one before is stopped.
				clip = CS.instance.getAudioClip(source == 1 ? getClass().getResource("/" + text) : new URL(CS.instance.getCodeBase(), text));
				if (clip != null) {
					clip.play();
				}
				break;
			case 8:
				// Any position other than 0 means the right button.
				if (position == 0) {
					C.leftKey = this;
				}
				else {
					C.rightKey = this;
				}
				CS.setButton(position == 0 ? 0 : 1, text);
				break;
			case 9:
				if (position == 0) {
					C.leftKey = null;
				}
				else {
					C.rightKey = null;
				}
				CS.setButton(position == 0 ? 0 : 1, null);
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
		// An event that is already due, such as several events at the same time, gives 0, so the
		// next pass runs it without waiting.
		return Math.max(0, nextTime - time);
	}

	void draw()
	{
		if (visible || selected) {
			for (int i = 0; i < objects.length; i++) {
				objects[i].draw();
			}
		}
		moving = false;
	}

	/** What the button or hotspot does. */
	void activate()
	{
		try {
			switch (actionType) {
			case 0:
				// stopPlaying wakes the player itself.
				C.stopPlaying();
				return;
			case 2:
				C.next = location;
				C.nextName = target;
				C.running = false;
				break;
			case 3:
				CS.instance.getAppletContext().showDocument(new URL(target));
				break;
			case 4:
				CS.instance.showStatus("Dial " + target);
				break;
			default:
				break;
			}
		}
		catch (Exception e) {
		}
		// An action's errors, such as a bad address, are ignored. The player is woken in any case,
		// so a jump takes effect and a button pause ends.
		C.wake();
	}
}
