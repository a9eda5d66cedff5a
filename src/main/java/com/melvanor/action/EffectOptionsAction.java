package com.melvanor.action;

import com.melvanor.effect.EffectMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * EffectOptionsAction
 */
public class EffectOptionsAction extends GeneralAction
{
	public static EffectOptionsAction handle = new EffectOptionsAction();
	
	public EffectOptionsAction()
	{
		super("effectoptions",true);
	}

	/**
	 * Shows the Effect Options menu beneath the pressed button.
	 * 
	 * @param ev
	 *            event passed by swing
	 */
	public void actionPerformed(ActionEvent ev)
	{
		Component button = (Component) ev.getSource();
		// Shown at the button's left edge, 3 pixels below its bottom; the event source must be a
		// Component.
		EffectMenu.getPopup().show(button, 0, button.getSize().height + 3);
	}
}
