/*
 * Row of two localized buttons, apply and cancel, that both report to one listener, which calls
 * isApply to tell them apart.
 */
package com.melvanor.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ApplyCancelPanel extends JPanel
{
	public ApplyCancelPanel(ActionListener al)
	{
		this(al,true);
	}

	public ApplyCancelPanel(ActionListener al,boolean border)
	{
		this(al,border,ESUtils.getString("apply"));
	}


	public ApplyCancelPanel(ActionListener al,boolean border,String apply)
	{
		if (border)
			setBorder(BorderFactory.createEtchedBorder());
		LibButton but = new LibButton(apply);
		add(but);
		but.addActionListener(al);
		but = new LibButton(ESUtils.getString("cancel"));
		add(but);
		but.addActionListener(al);
	}

	/**
	 * True for any LibButton event whose action command is not the cancel text, so an apply label
	 * passed to the three-argument constructor still counts as apply.
	 */
	public static boolean isApply(ActionEvent e)
	{
		if (!(e.getSource() instanceof LibButton))
			return false;
		String s = e.getActionCommand();
		if (s.equals(ESUtils.getString("cancel")))
			return false;
		return true;
	}
}
