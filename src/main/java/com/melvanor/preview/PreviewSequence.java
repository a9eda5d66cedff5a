/*
 * Reads one layer's record from the preview stream through PreviewCanvas's static readers, then
 * replays its events as the canvas asks. Each round the canvas calls advance on every sequence,
 * waits for the smallest delay returned, and paints by calling draw. activate is called from a
 * soft button or the hotspot menu and wakes the waiting player. State shared with the canvas lives
 * in the canvas's static fields: elapsed time, margins, frame time, the menu and the left and
 * right button sequences.
 */
package com.melvanor.preview;

import com.melvanor.CSConst;
import com.melvanor.util.ESMsg;
import com.melvanor.util.SoundUtils;
import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;

import java.io.File;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * One layer of a previewed movie: its objects and its events (show, hide, move, timed move, pause,
 * play sound, show and hide a button or a hotspot), and what its button or hotspot does.
 */
class PreviewSequence implements CSConst
{
	/**
	 * nextTime is the elapsed time, in ms, at which advance next does work; MAX_VALUE marks the
	 * sequence as finished.
	 */
	int eventCount,eventIndex,nextTime;
	int[] eventTypes,eventTimes,targetXs,targetYs,eventParams;
	// the timed move: a line walk of remainingSteps pixels, stepsPerTick at a time
	boolean xMajor;
	/**
	 * errorTerm decides when the minor axis steps, and stepDelta is the time in ms between groups
	 * of steps.
	 */
	int stepDelta,stepsPerTick,absDx,absDy,remainingSteps,stepX,stepY,errorTerm;
	PreviewObject[] objects;
	int posX,posY;
	boolean moving,visible,selected;
	String text,target;
	int actionType,location,position;

	PreviewSequence() throws Exception
	{
		int type=PreviewCanvas.readByte();
		// Positions start at the movie area's corner, and event targets also get the margins
		// added, so all positions are in canvas pixels.
		posX=PreviewCanvas.marginX;
		posY=PreviewCanvas.marginY;
		objects=new PreviewObject[0];
		if (type==SOUND || type==VIDEO)
		text=PreviewCanvas.readString();
		else if (type==BUTTON)
		{
			actionType=PreviewCanvas.readByte();
			text=PreviewCanvas.readString();
			position=PreviewCanvas.readByte();
			location=PreviewCanvas.readByte();
			target=PreviewCanvas.readString();
		}
		else if (type==FRAME || type==HOTSPOT)
		{
			if (type==HOTSPOT)
			{
				actionType=PreviewCanvas.readByte();
				location=PreviewCanvas.readByte();
				target=PreviewCanvas.readString();
			}
			objects=new PreviewObject[PreviewCanvas.readShort()];
			for (int i=0; i<objects.length; i++)
			objects[i]=new PreviewObject(this);
		}
		eventCount=PreviewCanvas.readShort();
		eventTypes=new int[eventCount];
		eventTimes=new int[eventCount];
		targetXs=new int[eventCount];
		targetYs=new int[eventCount];
		eventParams=new int[eventCount];
		int stepTime=PreviewCanvas.stepTime;
		for (int i=0; i<eventCount; i++)
		{
			// Stored times are in steps and become milliseconds here; 4 steps at a stepTime of 50
			// is 200 ms.
			eventTimes[i]=PreviewCanvas.readShort()*stepTime;
			int eventType=PreviewCanvas.readByte();
			eventTypes[i]=eventType;
			if (eventType==PAUSE)
			eventParams[i]=PreviewCanvas.readShort()*stepTime;
			// Types below PAUSE carry a target position, and START_MOVE also carries a duration;
			// PAUSE carries only its length, and types above it carry nothing more.
			if (eventType<PAUSE)
			{
				targetXs[i]=PreviewCanvas.readShort()+PreviewCanvas.marginX;
				targetYs[i]=PreviewCanvas.readShort()+PreviewCanvas.marginY;
				if (eventType==START_MOVE)
				eventParams[i]=PreviewCanvas.readShort()*stepTime;
			}
		}
		// With no events at all, the sequence counts as finished from the start.
		nextTime=eventCount>0 ? eventTimes[0] : Integer.MAX_VALUE;
	}

	/** Runs the events that are due; returns the time to the next, MAX_VALUE when none is left. */
	int advance() throws Exception
	{
		if (nextTime==Integer.MAX_VALUE)
		return Integer.MAX_VALUE;
		int time=PreviewCanvas.elapsed;
		// Not yet due, so this returns how long remains until it is.
		if (time<nextTime)
		return nextTime-time;
		// A timed move in progress comes before the event list; eventIndex still points at the
		// START_MOVE and is passed only when the walk ends.
		if (stepsPerTick>0)
		{
			moving=true;
			for (int steps=stepsPerTick; steps>0 && remainingSteps>0; steps--)
			{
				// Bresenham step: the major axis moves on every step, and the minor axis moves
				// when errorTerm is non-negative.
				if (xMajor)
				{
					posX+=stepX;
					if (errorTerm>=0)
					{
						posY+=stepY;
						errorTerm-=absDx;
					}
					errorTerm+=absDy;
				}
				else
				{
					posY+=stepY;
					if (errorTerm>=0)
					{
						posX+=stepX;
						errorTerm-=absDy;
					}
					errorTerm+=absDx;
				}
				remainingSteps--;
			}
			// More remains to walk, so the next group is due stepDelta ms later.
			if (remainingSteps>0)
			{
				nextTime+=stepDelta;
				return stepDelta;
			}
			stepsPerTick=0;
		}
		else
		{
			int targetX=targetXs[eventIndex];
			int targetY=targetYs[eventIndex];
			switch (eventTypes[eventIndex])
			{
				case START_MOVE:
				stepX=1;
				stepY=1;
				absDx=targetX-posX;
				if (absDx<0)
				{
					stepX=-1;
					absDx=-absDx;
				}
				absDy=targetY-posY;
				if (absDy<0)
				{
					stepY=-1;
					absDy=-absDy;
				}
				xMajor=absDx>=absDy;
				// From (0,0) to (10,4), the move is xMajor, errorTerm starts at 4-10 = -6, and 10
				// steps are walked.
				errorTerm=xMajor ? absDy-absDx : absDx-absDy;
				remainingSteps=xMajor ? absDx : absDy;
				// Already at the target: nothing to walk.
				if (remainingSteps==0)
				break;
				// Steps are grouped so that each group lasts at least one frame.
				stepsPerTick=0;
				// stepsPerTick grows until a group lasts at least frameTime or covers the whole
				// walk. With frameTime 50, 10 steps over 1000 ms give 1 step every 100 ms, while
				// 200 steps over 1000 ms give 10 steps every 50 ms.
				while ((stepDelta=++stepsPerTick*eventParams[eventIndex]/remainingSteps)<PreviewCanvas.frameTime
					&& stepsPerTick<remainingSteps);
				// nextTime stays at now and 0 is returned, so the canvas does not wait and the
				// first group is walked on its next round.
				nextTime=time;
				return 0;
				case SHOW_HOTSPOT:
				posX=targetX;
				posY=targetY;
				// moving is set on each position change and cleared by draw.
				moving=true;
				// The hotspots that show make a menu; the first is selected, and shows.
				if (PreviewCanvas.menu==null)
				{
					PreviewCanvas.menu=new Vector();
					selected=true;
				}
				PreviewCanvas.menu.addElement(this);
				break;
				case SHOW:
				visible=true;
				posX=targetX;
				posY=targetY;
				moving=true;
				break;
				case PAUSE:
				// The wait is on the canvas, the monitor that wake notifies, and waiting releases
				// that lock; a pause of zero does not wait at all.
				synchronized (PreviewCanvas.instance)
				{
					PreviewCanvas.instance.waiting=true;
					// A negative pause lasts until a button wakes the player.
					if (eventParams[eventIndex]<0)
					PreviewCanvas.instance.wait();
					else if (eventParams[eventIndex]>0)
					PreviewCanvas.instance.wait(eventParams[eventIndex]);
					PreviewCanvas.instance.waiting=false;
				}
				break;
				case HIDE:
				visible=false;
				break;
				case PLAY_SOUND:
				// The sound comes from the same place as the movie now playing: the preview jar or
				// the preview folder.
				File f=PreviewCanvas.movieSource==INJAR
					? ZipUtils.getResourceAsFile(new Resource(text,RunFrame.getPreviewJar()))
					: new File(RunFrame.getPreviewDir(),text);
				SoundUtils.playSound(f,0);
				break;
				case SHOW_BUTTON:
				if (position==LEFT)
				PreviewCanvas.leftSeq=this;
				else
				PreviewCanvas.rightSeq=this;
				// The button is changed on the Swing event thread, because advance runs on the
				// player thread.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						RunFrame.enableButton(position==LEFT ? LEFT : RIGHT,text);
					}
				});
				break;
				case HIDE_BUTTON:
				if (position==LEFT)
				PreviewCanvas.leftSeq=null;
				else
				PreviewCanvas.rightSeq=null;
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						RunFrame.disableButton(position==LEFT ? LEFT : RIGHT);
					}
				});
				break;
				default:
				break;
			}
		}
		// Each path that does not return moves on to the next event.
		eventIndex++;
		if (eventIndex==eventCount)
		{
			nextTime=Integer.MAX_VALUE;
			return Integer.MAX_VALUE;
		}
		nextTime=eventTimes[eventIndex];
		// An event whose time has already passed gives 0, so it runs without a wait.
		return Math.max(0,nextTime-time);
	}

	void draw()
	{
		// A selected hotspot draws even though SHOW_HOTSPOT never sets visible.
		if (visible || selected)
		{
			for (int i=0; i<objects.length; i++)
			objects[i].draw();
		}
		moving=false;
	}

	/** What the button or hotspot does. */
	void activate()
	{
		PreviewCanvas canvas=PreviewCanvas.instance;
		switch (actionType)
		{
			case EXIT:
			// Clearing sourceMode makes loadMovie return false, so no further movie is loaded.
			canvas.running=false;
			PreviewCanvas.sourceMode=0;
			PreviewCanvas.wake();
			RunFrame.finish();
			return;
			case JUMP:
			// The next movie's source and name are set, and the current one ends; the woken player
			// then loads it.
			PreviewCanvas.sourceMode=location;
			PreviewCanvas.sourceName=target;
			canvas.running=false;
			break;
			case OPEN_URL:
			// A URL or a number is only reported in a message box during the preview.
			new ESMsg("Open URL: "+target);
			break;
			case DIAL_NUMBER:
			new ESMsg("Dial: "+target);
			break;
			default:
			break;
		}
		// Waking ends any pause or wait, so the change takes effect at once.
		PreviewCanvas.wake();
	}
}
