package com.melvanor.action;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Action;

/**
 * MovieEnabler disables and enables actions attached to it
 */
public class MovieEnabler
{
	/**
	 * Actions are only added, never removed, so each registered action is toggled by every
	 * setEnabled call.
	 */
	static ArrayList list = new ArrayList();

	/**
	 * Add action-object to the keeplist of actions
	 * 
	 * @param a
	 *            object which contains action used
	 */
	public static void add(Action a)
	{
		list.add(a);
	}

	/**
	 * Sets the actions enabled (true) or disabled (false)
	 * 
	 * @param b
	 *            defines the state of the objects in list
	 */
	public static void setEnabled(boolean b)
	{
		for (Iterator e = list.iterator(); e.hasNext();)
		{
			Action action = (Action) e.next();
			// Every registered action gets the same state; an empty list does nothing.
			action.setEnabled(b);
		}
	}
}
