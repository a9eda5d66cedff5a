/*
 * A plain JButton subclass whose constructor only sets the button's text.
 */
package com.melvanor.karaoke;

import javax.swing.JButton;

class InstrButton extends JButton {
	InstrButton(String text) {
		super(text);
	}
}
