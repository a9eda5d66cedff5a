/*
 * Modal-style dialog that shows a block of text read-only in a 500 by 400 scroll area, with a copy
 * button and a close button. Both buttons report to actionPerformed, and either one ends the
 * dialog.
 */
package com.melvanor.util;

import com.melvanor.CSConst;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*****
 *
 * class TextAreaDisplay
 * Displays a text in a scrollable window
 *
 *****/

public class TextAreaDisplay extends ESDialog implements ActionListener, CSConst {
	JTextArea jta;
	LibButton close, copy;

	public TextAreaDisplay(String title, String text) {
		super(title, true);
		JPanel pane = getPanel();
		pane.setLayout(new BorderLayout());
		JScrollPane sc;
		JPanel center = new JPanel();
		jta = new JTextArea(text);
		// Read-only, but the user can still select text, which the copy button needs.
		jta.setEditable(false);
		sc = new JScrollPane(jta);
		sc.setPreferredSize(new Dimension(500, 400));
		center.add(sc);
		pane.add(center, BorderLayout.CENTER);
		// build the 'copy' and 'close' buttons
		JPanel buttons = new JPanel();
		buttons.setBorder(BorderFactory.createEtchedBorder());
		buttons.add(copy = new LibButton(ESUtils.getString2("clip.copy")));
		copy.addActionListener(this);
		buttons.add(close = new LibButton(ESUtils.getString2("close")));
		close.addActionListener(this);
		pane.add(buttons, BorderLayout.SOUTH);
		finishOff();
	}

	public void actionPerformed(ActionEvent e) {
		// JTextArea.copy puts only the currently selected text on the clipboard; the dialog closes
		// after either button.
		if (e.getSource() == copy) jta.copy();
		closeDialog();
	}
}
