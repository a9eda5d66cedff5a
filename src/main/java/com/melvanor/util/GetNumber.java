/*
 * Asks for one integer in a small dialog and returns it, or Integer.MAX_VALUE on cancel. The value
 * passes through the static field nb, which ask reads right after construction, so it relies on
 * the dialog being closed once the constructor returns.
 */
package com.melvanor.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class GetNumber extends ESDialog implements ActionListener {

    static NumberBox nb;


    GetNumber(String label, int defval, int min, int max) {
        super(ESUtils.EMPTY,true);
        JPanel p = getPanel();
        p.setLayout(new BorderLayout());
        p.add( nb = new NumberBox(label,min,max,1) );
        nb.setValue(defval);
        p.add(new ApplyCancelPanel(this),BorderLayout.SOUTH);
        finishOff();
    }

    // Integer.MAX_VALUE if cancelled
    public static int ask(String label, int defval, int min, int max) {
        new GetNumber(label,defval,min,max);
        // Cancel nulls nb; any other action keeps the box so its value is returned.
        if (nb == null) return Integer.MAX_VALUE;
        return nb.getValue();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals( ESUtils.getString("cancel") )) {
            nb = null;
        }
        closeDialog();
    }
}
