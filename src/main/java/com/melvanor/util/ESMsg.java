/*
 * A modal message box with a title from messages2, an exclamation icon and a Continue button. A
 * click on the button or Enter hides it. Since finishOff shows the modal dialog, the constructor
 * returns only after the user dismisses the message.
 */
package com.melvanor.util;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;

public class ESMsg extends ESDialog implements KeyListener {
	
	//-------------------------------------------------------------------------
	
	public ESMsg(String msgText) {
		super(ESUtils.getString2("message"),true);
		jp.setBackground(Color.magenta.brighter());
		jp.setLayout(new FlowLayout());
		// Two spaces on each side keep the text clear of the icon and the panel edge.
		ESLabel label=new ESLabel("  "+msgText+"  ");
		label.setForeground(Color.black);
		label.setIcon(new ImageIcon(ESUtils.getImageURL("exclaim.gif")));
		jp.add(label);
		LibButton b=new LibButton(ESUtils.getString("continue"));
		jp.add(b);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeDialog();
				}
			});
		// The key listener and focus are set before the blocking finishOff, so Enter works while
		// the dialog is shown.
		b.addKeyListener(this);
		b.requestFocus();
		this.finishOff();
		}

	//-------------------------------------------------------------------------
	
	public void keyTyped(KeyEvent e) {
		}
	public void keyReleased(KeyEvent e) {
		}
	/**
	 * Only Enter is handled; the other two key methods are empty because KeyListener requires
	 * them.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode()==KeyEvent.VK_ENTER)
			closeDialog();
		}

	//-------------------------------------------------------------------------

	}
