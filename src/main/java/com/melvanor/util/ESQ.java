package com.melvanor.util;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;

/**
 * Modal yes/no question; the clicked button is stored in the static result field, which ask
 * compares against yesButton.
 */
public class ESQ extends ESDialog implements KeyListener,ActionListener {
	/**
	 * Static fields: only one question can be open at a time, and result keeps the button from the
	 * last answer.
	 */
	static LibButton result,yesButton,noButton;
	//-------------------------------------------------------------------------
	
	public ESQ(String msgText,String button1Text,String button2Text) {
		super(ESUtils.getString2("question"),true);
		jp.setBackground(Color.cyan.brighter());
		jp.setLayout(new FlowLayout());
		ESLabel label=new ESLabel("  "+msgText+"  ");
		label.setForeground(Color.black);
		label.setIcon(new ImageIcon(ESUtils.getImageURL("qm.gif")));
		jp.add(label);
		yesButton=new LibButton(button1Text);
		jp.add(yesButton);
		yesButton.addActionListener(this);
		noButton=new LibButton(button2Text);
		jp.add(noButton);
		noButton.addActionListener(this);
		yesButton.addKeyListener(this);
		// As in ESMsg and ESZap, the key listener and focus are set before the blocking
		// finishOff, so Enter works while the dialog is shown.
		yesButton.requestFocus();
		finishOff();
		}

	//-------------------------------------------------------------------------
	// show a question with the generic button labels
	
	public static boolean ask(String msg) {
		return ask(msg,ESUtils.getString("yes"),ESUtils.getString("no"));
		}
	
	//-------------------------------------------------------------------------
	// show a question with custom button labels
	
	public static boolean ask(String msg,String yes,String no) {
		// Returns only after the modal dialog closes; result is not reset, so the close box leaves
		// the previous answer in place, which is never this dialog's yes button.
		new ESQ(msg,yes,no);
		if (result==yesButton)
			return true;
		return false;
		}
	
	//-------------------------------------------------------------------------
	
	public void keyTyped(KeyEvent e) {
		}
	public void keyReleased(KeyEvent e) {
		}
	public void keyPressed(KeyEvent e) {
		// Enter on the yes button answers yes.
		if (e.getKeyCode()==KeyEvent.VK_ENTER) {
			result=yesButton;
			closeDialog();
			}
		}

	//-------------------------------------------------------------------------
	
	public void actionPerformed(ActionEvent e) {
		result=(LibButton)e.getSource();
		closeDialog();
		}

	//-------------------------------------------------------------------------

	}
