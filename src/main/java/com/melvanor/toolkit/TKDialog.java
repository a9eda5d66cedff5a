/*
 * Keeps one shared option dialog that tools fill with labelled controls and read back by label. A
 * caller uses setHeader() to title and empty it, adds controls with the add methods, calls
 * showIt(), then checks cancel() and reads values with the matching get methods. Each add appends
 * the label to names and the control to center in the same order, so a label's index in names is
 * also its component index.
 */
package com.melvanor.toolkit;

import com.melvanor.util.ApplyCancelPanel;
import com.melvanor.util.ColorDialog;
import com.melvanor.util.ESDialog;
import com.melvanor.util.MultiOption;
import com.melvanor.util.NumberBox;
import com.melvanor.util.VerticalLayout;
import com.melvanor.util.YesNo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

@SuppressWarnings(value={"unchecked"})
public class TKDialog extends ESDialog implements ActionListener
{
	// Created at class load, which also sets the static center panel that every static method
	// uses.
	static TKDialog tkd=new TKDialog();
	static JPanel center;
	static ArrayList names=new ArrayList();
	static boolean cancel;

	public TKDialog()
	{
		super("",true);
        JPanel panel=getPanel();

        panel.setLayout(new BorderLayout());
		center=new JPanel();
		center.setLayout(new VerticalLayout());
		panel.add(center);
		panel.add(new ApplyCancelPanel(this),BorderLayout.SOUTH);

	}

	public static void setHeader(String str)
	{
		tkd.setTitle(str);
		// Clearing both together keeps names and center aligned for the next set of controls.
		center.removeAll();
		names.clear();
	}

	public static void addMultiOption(String name, String items[], int start)
	{
		MultiOption mo=new MultiOption(null,name,items,null);
		mo.setOption(start);
		names.add(name);
		center.add(mo);
	}

	public static int getMultiOption(String name)
	{
		// The label must have been added since the last setHeader(); a label added twice resolves
		// to the first control with it.
		int index=names.indexOf(name);
		// The cast must match the add method used for this label, or a ClassCastException is
		// thrown.
		MultiOption option=(MultiOption)center.getComponent(index);
		return option.getOption();
	}

	public static void addYesNo(String message, String yesString, String noString, boolean def)
	{
		YesNo yn=new YesNo(message, yesString, noString);
		yn.setYes(def);
		names.add(message);
		center.add(yn);
	}

	public static boolean getYesNo(String name)
	{
		int index=names.indexOf(name);
		YesNo yn=(YesNo)center.getComponent(index);
		return yn.isYes();
	}

	public static void addColor(String name,Color col)
	{
		ColorDialog cd=new ColorDialog(name);
		cd.setChosenColor(col);
		names.add(name);
		center.add(cd);
	}

	public static Color getColor(String name)
	{
		int index=names.indexOf(name);
		ColorDialog cd=(ColorDialog)center.getComponent(index);
		return cd.getChosenColor();
	}

	public static void addNumber(String name, int min, int max, int delta, int value)
	{
		NumberBox nb=new NumberBox(name,min,max,delta,value);
		names.add(name);
		center.add(nb);
	}

	public static int getNumber(String name)
	{
		int index=names.indexOf(name);
		NumberBox nb=(NumberBox)center.getComponent(index);
		return nb.getValue();
	}

	public static boolean cancel()
	{
		return cancel;
	}

	public static void showIt()
	{
		tkd.finishOff();
	}


	public void actionPerformed(ActionEvent ev)
	{
		// Any press other than Apply, including Cancel, sets cancel, and the value stays until the
		// next press.
		cancel=ApplyCancelPanel.isApply(ev)==false;
		closeDialog();
	}


}
