/*
 * Asks for a pause length in steps, or for suspend, and hands the choice back through the static
 * val. ask builds the dialog and reads val after the constructor returns. actionPerformed sets val
 * from the Apply or Cancel button before closing. changedYesNo keeps the step box disabled
 * whenever suspend is chosen.
 */
package com.melvanor.gui;

import com.melvanor.CSConst;
import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;
import com.melvanor.util.LibButton;
import com.melvanor.util.NumberBox;
import com.melvanor.util.VerticalLayout;
import com.melvanor.util.YesNo;
import com.melvanor.util.YesNoListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PauseDialog extends ESDialog implements ActionListener, YesNoListener, CSConst {

	NumberBox len;
	YesNo stop;
	int curr;

	/**
	 * Static so that ask can read the result after the dialog has closed. Each button press
	 * overwrites it.
	 */
	static int val;

	public PauseDialog (int c) {

		super(ESUtils.getString2("pause.header"), true);
		JPanel p = getPanel();
		p.setLayout(new BorderLayout());

		curr = c;

		// body

		JPanel content = new JPanel();
		content.setLayout(new VerticalLayout());
		// The step count is limited to 1 through Short.MAX_VALUE (32767) and starts at 1.
		content.add(len = new NumberBox(ESUtils.getString2("pause.steps"), 1, Short.MAX_VALUE, 1));
		content.add(stop = new YesNo(ESUtils.getString2("suspend"), this));
		p.add(content, BorderLayout.CENTER);

		JPanel bottom = new JPanel();
		bottom.setBorder(BorderFactory.createEtchedBorder());

		LibButton b;
		bottom.add(b = new LibButton(ESUtils.getString("apply")));
		b.addActionListener(this);
		bottom.add(b = new LibButton(ESUtils.getString("cancel")));
		b.addActionListener(this);
		p.add(bottom, BorderLayout.SOUTH);

		// SUSPEND as input means suspend: the count is disabled and the suspend option is on.
		if (c == SUSPEND) {
			len.off();
			stop.setYes(true);
		} else {
			len.setValue(c);
			stop.setYes(false);
		}
		finishOff();
	}

	/**
	 * Returns the step count, SUSPEND for suspend, or Integer.MIN_VALUE on cancel.
	 */
	public static int ask (int n) {

		new PauseDialog(n);
		return val;
	}

	public void actionPerformed (ActionEvent ae) {

		// Apply is recognized by comparing the command with the localized apply label, so the
		// button label and this check must use the same key.
		if (ae.getActionCommand().equals(ESUtils.getString("apply"))) {
			if (stop.isYes()) {
				val = SUSPEND;
			} else {
				val = len.getValue();
			}
		} else {
			val = Integer.MIN_VALUE;
		}
		closeDialog();
	}

	/**
	 * Turning suspend off re-enables the box and resets it to 1, dropping any earlier count.
	 */
	public void changedYesNo (YesNo yn) {

		if (stop.isYes()) {
			len.off();
		} else {
			len.on();
			len.setValue(1);
		}
	}
}
