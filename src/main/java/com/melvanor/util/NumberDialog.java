/*
 * Dialog holding one NumberBox that steps by 1, plus apply and cancel buttons; ask builds one and
 * returns the chosen value, or -1 when cancelled.
 */
package com.melvanor.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class NumberDialog extends ESDialog implements ActionListener {
	/**
	 * Static so ask can read it after the instance is done; a cancel clears it to null.
	 */
	static NumberBox nb;
	ApplyCancelPanel acp;

	public static int ask(String title, int start, int min, int max) {
		new NumberDialog(title, start, min, max);
		if (nb != null) return nb.getValue();
		return -1;
	}

	public NumberDialog(String title, int start, int min, int max) {
		super(title, true);
		JPanel pane = getPanel();
		pane.setLayout(new BorderLayout());
		nb = new NumberBox(title, min, max, 1);
		pane.add(nb, BorderLayout.CENTER);
		nb.setValue(start);
		acp = new ApplyCancelPanel(this);
		pane.add(acp, BorderLayout.SOUTH);
		finishOff();
	}

	public void actionPerformed(ActionEvent e) {
		if (!ApplyCancelPanel.isApply(e)) { nb = null; }
		closeDialog();
	}

	public void finalCall() {}
}
