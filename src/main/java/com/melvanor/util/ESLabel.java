package com.melvanor.util;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Label with the shared message font and black text.
 */
public class ESLabel extends JLabel {

	//-------------------------------------------------------------------------
	// could use a font and colors default argument
	
	public ESLabel(String s) {
		super(s);
		setFont(ESUtils.MSG_FONT);
		setForeground(Color.black);
		}

	//-------------------------------------------------------------------------
	}
