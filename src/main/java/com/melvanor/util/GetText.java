/*
 * Asks for one line of text in a small dialog and hands it back through the static textField.
 * Cancel and Escape clear the field before closing, so ask sees empty text and returns null. Enter
 * in the field and Apply close with the text kept.
 */
package com.melvanor.util;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class GetText extends ESDialog implements ActionListener, KeyListener {

  static String APPLY = ESUtils.getString("apply");
  static String CANCEL = ESUtils.getString("cancel");
  static String EMPTY = "";
  static JTextField textField;

  public GetText(String ttl, String textToChange) {
     super(ttl,true);

    jp.setLayout(new FlowLayout()); // ESDialog's panel

    // A null starting text shows an empty field; a given one is selected so typing replaces it.
    textField = new JTextField(textToChange == null? "" : textToChange,25);
    textField.setFont(ESUtils.MSG_FONT);
    if (textToChange != null) textField.selectAll();
    jp.add(textField);

    textField.addKeyListener( this );
    textField.addActionListener(this);

    LibButton apply = new LibButton(APPLY);
    apply.addActionListener(this);
    jp.add(apply);
    LibButton cancel = new LibButton(CANCEL);
    cancel.addActionListener(this);
    jp.add(cancel);

    finishOff();
    textField.requestFocus();
  }

   public void actionPerformed(ActionEvent e) {
      if (e.getActionCommand() == CANCEL) {
        textField.setText(ESUtils.EMPTY);
      }
      closeDialog();
   }

  public static String ask(String title) {
    return ask(title, "");
  }

  // null if empty or cancelled

public static String ask(String title, String text) {
    new GetText(title,text);
    // Only fully empty text gives null; text of only spaces passes this check and comes back
    // trimmed to an empty string.
    if (textField.getText().equals(ESUtils.EMPTY)) return null;
    return textField.getText().trim();
 	}

  public void keyTyped(KeyEvent e) {
    // Escape clears the field first, so ask returns null just as for Cancel.
    if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
      textField.setText(EMPTY);
      closeDialog();
    }
  }
  public void keyPressed(KeyEvent e) {}
  public void keyReleased(KeyEvent e) {}
}
