/*
 * Radio menu item that remembers its position, reported back as the selected index.
 */
package com.melvanor.util;

import javax.swing.JRadioButtonMenuItem;

class RBMI extends JRadioButtonMenuItem {
	int pos;

	RBMI(int which, String lab) {
		super(lab);
		pos = which;
	}
}
