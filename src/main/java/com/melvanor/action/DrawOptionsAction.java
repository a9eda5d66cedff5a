package com.melvanor.action;

import com.melvanor.LayerEnabler;
import com.melvanor.toolkit.ToolMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * DrawOptionsAction show the Draw Options menu when the arrow is pressed next
 * to draw-options icon.
 */
public class DrawOptionsAction extends GeneralAction
{
	public DrawOptionsAction()
	{
		super("drawoptions",true);
		LayerEnabler.add(this);
	}

	/**
	 * When drawoptions button on the toolbar is pressed the draw option menu
	 * pops up beneath it.
	 * 
	 * @param ev
	 *            the event coming from swing system
	 */
	public void actionPerformed(ActionEvent ev)
	{
		Component button = (Component) ev.getSource();
		// The popup is placed at the button's left edge, 3 pixels below its bottom; the event
		// source must be a Component.
		ToolMenu.getPopup().show(button, 0, button.getSize().height + 3);
	}
}
