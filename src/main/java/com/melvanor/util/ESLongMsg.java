/*
 * A modal dialog that stacks one label per entry of msgText with 5-pixel gaps. Only the first
 * label gets the icon. The constructor returns after the dialog is closed, because finishOff shows
 * it modally.
 */
package com.melvanor.util;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ESLongMsg extends ESDialog {
	
	//-------------------------------------------------------------------------
	
	public ESLongMsg(String msgIcon,String titleText,String msgText[]) {
		super(titleText,true);
		JLabel label;
		int n=msgText.length;
		jp.setLayout(new VerticalLayout(5,VerticalLayout.CENTER));
		jp.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		for (int i=0;i<n;i++) {
			label=new JLabel(msgText[i]);
			if (i==0 && msgIcon!=null)
				label.setIcon(new ImageIcon(ESUtils.getImageURL(msgIcon)));
			jp.add(label);
			}
		finishOff();
		}
	
	//-------------------------------------------------------------------------

	}
