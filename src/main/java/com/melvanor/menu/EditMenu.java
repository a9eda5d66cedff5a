package com.melvanor.menu;

import com.melvanor.action.ShrinkAction;
import com.melvanor.action.StretchAction;
import com.melvanor.util.ESUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;

/**
 * Edit menu holding only the stretch and shrink actions; their handling lives in those actions.
 */
public class EditMenu extends JMenu implements ActionListener
{
   public EditMenu ()
   {
   	super ("Edit");
 		setIcon (new ImageIcon (ESUtils.getImageURL ("edit.gif")));
 		add (new StretchAction ());
 		add (new ShrinkAction ());
   }

   public void actionPerformed (ActionEvent e)
   {
   }
}
