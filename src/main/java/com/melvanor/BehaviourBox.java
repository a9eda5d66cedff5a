/*
 * A toolbar of buttons that add and remove timeline events on the movie's current layer. The
 * constructor builds every button into static fields and stores itself in a static handle, so the
 * static methods here need one instance to exist first. setBoxEnabled and the tool toggles switch
 * buttons on and off for each layer type. Clicks on the five event buttons go through
 * actionPerformed to setAction, which edits the current layer at the time selected in the timeline
 * display and then refreshes the window.
 */
package com.melvanor;

import com.melvanor.action.DeleteForwardAction;
import com.melvanor.action.DeleteStepAction;
import com.melvanor.action.InsertStepAction;
import com.melvanor.action.NextSoundAction;
import com.melvanor.action.PrevSoundAction;
import com.melvanor.action.RepeatAction;
import com.melvanor.action.ShiftLeftAction;
import com.melvanor.action.ShiftRightAction;
import com.melvanor.action.StepBackAction;
import com.melvanor.action.StepForwardAction;
import com.melvanor.gui.PauseDialog;
import com.melvanor.util.Dummy;
import com.melvanor.util.ESMsg;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ToolButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class BehaviourBox extends Container implements ActionListener, CSConst	{
	static BehaviourBox handle;
	
	/**
	 * Adds a 23 by 23 button whose icon is loaded from name plus .gif and whose clicks go to
	 * actionPerformed; the other buttons are built from action objects instead.
	 */
	ToolButton addButton(Container p,String name)	{
		ToolButton btn=new ToolButton();
		add(btn);
		btn.setPreferredSize(new Dimension(23,23));
		btn.setIcon(new ImageIcon(
			ESUtils.getImageURL(name+".gif")));
		btn.addActionListener(this);
		return btn;
	}	
	
	/**
	 * Static so the static enable methods can reach them; each construction replaces them.
	 */
	static ToolButton hide,show,move,remove,pause,insertStep,deleteStep, shiftRight,
						shiftLeft,nextSound,prevSound,stepForward,stepBack,repeat,dforward;
	/**
	 * Read only by the constructor, so setBrand must be called before the box is built for the
	 * logo to appear.
	 */
	static String brand;
	
	public  BehaviourBox()	{
		handle=this;
		setLayout(new FlowLayout(FlowLayout.CENTER,2,0));
		add(prevSound=new ToolButton(PrevSoundAction.handle));
		add(nextSound=new ToolButton(NextSoundAction.handle));
		add(new Dummy(5));
		add(repeat=new ToolButton(new RepeatAction()));
		add(dforward=new ToolButton(new DeleteForwardAction()));
		add(new Dummy(5));
		add(insertStep=new ToolButton(InsertStepAction.handle));
		add(deleteStep=new ToolButton(DeleteStepAction.handle));
		add(new Dummy(5));
		add(shiftLeft=new ToolButton(ShiftLeftAction.handle));
		add(shiftRight=new ToolButton(ShiftRightAction.handle));
		add(new Dummy(5));
		add(stepBack=new ToolButton(StepBackAction.handle));
		add(stepForward=new ToolButton(StepForwardAction.handle));
		add(new Dummy(5));
		add(show=addButton(this,"show"));
		// TimeLine.imcolors is indexed by event code, so each event button gets the colour of its
		// event type; remove has no event code and uses white.
		show.setBackground(TimeLine.imcolors[SHOW]);
		add(hide=addButton(this,"hide"));
		hide.setBackground(TimeLine.imcolors[HIDE]);
		add(move=addButton(this,"move"));
		move.setBackground(TimeLine.imcolors[MOVE]);
		add(pause=addButton(this,"pause"));
		pause.setBackground(TimeLine.imcolors[PAUSE]);
		add(remove=addButton(this,"remove"));
		remove.setBackground(Color.white);
		add(new Dummy(10));
		if(brand!=null && !brand.equals(""))	{
			Container p=new Container();
			p.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
			p.add(new JLabel(new ImageIcon(ESUtils.getImageURL(brand))));
			p.add(new Dummy(1));
			add(p,BorderLayout.EAST);
		}
		move.setToolTipText(ESUtils.getString("move"));
		pause.setToolTipText(ESUtils.getString("pause"));
		remove.setToolTipText(ESUtils.getString("remove"));
		// Everything starts disabled: off clears the event, sound, repeat and delete-forward
		// buttons, and the next two calls clear the step and shift tools. Passing null is allowed
		// because setBoxEnabled returns before it reads the layer when flag is false.
		setBoxEnabled(false,null);
		timeToolsOff();
		shiftToolsOff();
	}
	
	public static void setBrand(String name)	{
		brand=name;
	}

	/**
	 * Resets through off, then, when flag is true, enables only the buttons that apply to the
	 * layer's type and sets the show and hide tooltips to wording for that type. For example a
	 * SOUND layer gets show, pause and both sound-skip buttons, while a HOTSPOT layer gets only
	 * show and pause. Remove is never enabled here; enableRemove does that. A type with no case,
	 * such as EFFECT, leaves every event button off but still gets the step and shift tools.
	 */
	static void setBoxEnabled(boolean flag,Layer l)	{
		off();
		if(!flag)
			return;
		switch(l.getType())	{
		case FRAME:
			show.setEnabled(true);
			show.setOpaque(true);
			show.setToolTipText(ESUtils.getString("show"));
			hide.setEnabled(true);
			hide.setOpaque(true);
			hide.setToolTipText(ESUtils.getString("hide"));
			move.setEnabled(true);
			move.setOpaque(true);
			pause.setEnabled(true);
			pause.setOpaque(true);
			break;
		case BUTTON:
			show.setEnabled(true);
			show.setOpaque(true);
			show.setToolTipText(ESUtils.getString("show.button"));
			hide.setEnabled(true);
			hide.setOpaque(true);
			hide.setToolTipText(ESUtils.getString("hide.button"));
			pause.setEnabled(true);
			pause.setOpaque(true);
			break;
		case HOTSPOT:
			show.setEnabled(true);
			show.setOpaque(true);
			show.setToolTipText(ESUtils.getString("show.hotspot"));
			pause.setEnabled(true);
			pause.setOpaque(true);
			break;
		case SOUND:
			show.setEnabled(true);
			show.setOpaque(true);
			show.setToolTipText(ESUtils.getString("playsound"));
			pause.setEnabled(true);
			pause.setOpaque(true);
			nextSound.setEnabled(true);
			prevSound.setEnabled(true);
			break;
		case VIDEO:
			show.setEnabled(true);
			show.setOpaque(true);
			show.setToolTipText(ESUtils.getString("playvideo"));
			pause.setEnabled(true);
			pause.setOpaque(true);
			break;
		case LIGHTS:
			show.setEnabled(true);
			show.setOpaque(true);
			show.setToolTipText(ESUtils.getString("show.lights"));
			hide.setEnabled(true);
			hide.setOpaque(true);
			hide.setToolTipText(ESUtils.getString("hide.lights"));
			pause.setEnabled(true);
			pause.setOpaque(true);
			break;
		case VIBRATION:
			show.setEnabled(true);
			show.setOpaque(true);
			show.setToolTipText(ESUtils.getString("start.vibration"));
			hide.setEnabled(true);
			hide.setOpaque(true);
			hide.setToolTipText(ESUtils.getString("stop.vibration"));
			pause.setEnabled(true);
			pause.setOpaque(true);
			break;
		}
		shiftToolsOn();
		timeToolsOn();
	}
	
	/**
	 * Enabled and opaque are kept in step here and in off; the early return skips updates when the
	 * button is already in that state.
	 */
	static void enableRemove()	{
		if(remove.isEnabled())
			return;
		remove.setEnabled(true);
		remove.setOpaque(true);
	}
	
	static void disableRemove()	{
		if(!remove.isEnabled())
			return;
		remove.setEnabled(false);
		remove.setOpaque(false);
	}
	
	static void timeToolsOff()	{
		insertStep.setEnabled(false);
		deleteStep.setEnabled(false);
	}
	
	static void timeToolsOn()	{
		insertStep.setEnabled(true);
		deleteStep.setEnabled(true);
	}
	
	/**
	 * Unlike shiftToolsOn, this leaves the delete-forward button as it is; off is what disables
	 * it.
	 */
	static void shiftToolsOff()	{
		shiftRight.setEnabled(false);
		shiftLeft.setEnabled(false);
		stepForward.setEnabled(false);
		stepBack.setEnabled(false);
		repeat.setEnabled(false);
	}
	
	static void shiftToolsOn()	{
		shiftRight.setEnabled(true);
		shiftLeft.setEnabled(true);
		stepForward.setEnabled(true);
		stepBack.setEnabled(true);
		repeat.setEnabled(true);
		dforward.setEnabled(true);
	}
	
	/**
	 * The step and shift tools other than repeat keep their state here.
	 */
	static void off()	{
		hide.setEnabled(false);
		hide.setOpaque(false);
		show.setEnabled(false);
		show.setOpaque(false);
		move.setEnabled(false);
		move.setOpaque(false);
		pause.setEnabled(false);
		pause.setOpaque(false);
		remove.setEnabled(false);
		remove.setOpaque(false);
		nextSound.setEnabled(false);
		prevSound.setEnabled(false);
		repeat.setEnabled(false);
		dforward.setEnabled(false);
	}
	
    /**
     * addButton registers this listener, and the cast expects a ToolButton source. Remove maps to
     * DUMMY, which setAction treats as a deletion.
     */
    public void actionPerformed(ActionEvent evt) 	{
    	ToolButton btn=(ToolButton)evt.getSource();
    	if(btn==remove)	
    		setAction(DUMMY);
    	else if(btn==pause)	
    		setAction(PAUSE);
    	else if(btn==hide)	
    		setAction(HIDE);
    	else if(btn==show)	
    		setAction(SHOW);
    	else if(btn==move)	
    		setAction(MOVE);
    }
    
   	/**
   	 * DUMMY deletes the event at the selected time, PAUSE creates or edits a pause, and any other
   	 * code becomes an event type chosen by the layer type. The early returns skip the refresh at
   	 * the end.
   	 */
   	public static void setAction(int action)	{
   		// Flagged before any check, so even a call that returns early marks the movie as changed.
   		Movie.changed();
		Layer layer= Movie.getLayerList().getCurrent();
		int type=layer.getType();
		int time=TLinesDisplay.getSelectedTime();
		// A negative selected time adds or removes nothing.
		if(time<0)
			return;
		if(action==DUMMY)	{
			CSEvent evt=layer.getEvent(time);
			if(evt==null)
				return;
			int t=evt.getType();
			// pauses apply to all layers, so they are removed from the whole list
			if(t!=PAUSE)
				layer.removeEvents(time);
			else
				Movie.getLayerList().removeEvents(time);
		}		else if(action==PAUSE)	{
			// NO_PAUSE means there is no pause at this time yet: a warning appears if the time
			// falls during a move, and the dialog starts at 5. An existing pause offers its own
			// size instead.
			int val=Movie.getLayerList().getPauseSize(time);
			if(val==NO_PAUSE)	{
				if(Movie.getLayerList().isPauseDuringMove(time))	{
					new ESMsg(ESUtils.getString2("pause.warning"));
				}
				val=5;
			}
			val=PauseDialog.ask(val);
			// Integer.MIN_VALUE from the dialog leaves the pause unchanged.
			if(val==Integer.MIN_VALUE)
				return;
			Movie.getLayerList().setPause(time,val);
		}	else	{
			// Only FRAME and HOTSPOT layers store their frame offset in the event; the other types
			// store (0,0).
			Point off=new Point();
			// A layer type and action pair with no mapping leaves n at DUMMY, and the event is
			// still added. For example HIDE on a BUTTON layer becomes HIDE_BUTTON (9), SHOW on a
			// SOUND layer becomes PLAY_SOUND (7), and MOVE on a HOTSPOT layer stays DUMMY (0).
			int n=DUMMY;
			if(type==FRAME)	{
				off=layer.getLayerFrame().getOffset();
				if(action==HIDE)
					n=HIDE;
				else if(action==SHOW)
					n=SHOW;
				else if(action==MOVE)
					n=MOVE;
			}
			else if(type==BUTTON)	{
				if(action==HIDE)
					n=HIDE_BUTTON;
				else if(action==SHOW)
					n=SHOW_BUTTON;
			}
			else if(type==HOTSPOT)	{
				off=layer.getLayerFrame().getOffset();
				if(action==SHOW)
					n=SHOW_HOTSPOT;
			}
			else if(type==SOUND)	{
				if(action==SHOW)
					n=PLAY_SOUND;
			}
			else if(type==VIDEO)	{
				if(action==SHOW)
					n=PLAY_VIDEO;
			}
			else if(type==VIBRATION)	{
				if(action==SHOW)
					n=START_VIBRATION;
				else if(action==HIDE)
					n= STOP_VIBRATION;
			}
			else if(type==LIGHTS)	{
				if(action==SHOW)
					n=SHOW_LIGHTS;
				else if(action==HIDE)
					n= HIDE_LIGHTS;
			}
			layer.addEvent(new CSEvent(time,n,off));
		}
		// Redraws, then hands keyboard focus back to the timeline display.
		AppWindow.refresh();
		TLinesDisplay.getBackFocus();
 	}
}
