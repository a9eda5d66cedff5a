/*
 * Collects numbered error messages in static state and shows them in one reused dialog. Callers
 * append with add, check with hasErrors, show with display and clear with reset; the count and
 * buffer live across dialogs until reset. The dialog is built lazily on the first display that has
 * messages, and its buttons only copy and close.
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

public class Errors extends ESDialog implements ActionListener, CSConst {

    static Errors handle;
    /**
     * Each entry is numbered from cnt, so add("a") then add("b") gives "1: a\n2: b\n".
     */
    static StringBuffer messages = new StringBuffer(1000);
    static JTextArea textArea;
    static int cnt;
    LibButton close;
    LibButton copy;

    public Errors() {
        super(ESUtils.getString2("error.dialog"),true);
        JPanel p = getPanel();
        p.setLayout(new BorderLayout());
        JPanel tpan = new JPanel();
        // The text area is static and only assigned here, so display must build the dialog before
        // it sets any text.
        textArea = new JTextArea();
        textArea.setEditable(false);
        JScrollPane js = new JScrollPane(textArea);
        js.setPreferredSize(new Dimension(500,400));
        tpan.add(js);
        p.add(tpan,BorderLayout.CENTER);
        JPanel cpan = new JPanel();
        cpan.setBorder(BorderFactory.createEtchedBorder());
        cpan.add(copy = new LibButton(ESUtils.getString2("clip.copy")));
        copy.addActionListener(this);
        cpan.add(close = new LibButton(ESUtils.getString2("close")));
        close.addActionListener(this);
        p.add(cpan,BorderLayout.SOUTH);
    }

    public static boolean hasErrors() {
        return cnt > 0;
    }

    public static boolean display() {
        // With nothing recorded, no dialog is built or shown and the caller gets false.
        if (cnt == 0) return false;
        if (handle == null)  {
            handle = new Errors();
        }
        // The whole buffer is pushed on every display, so messages added after an earlier display
        // show up too.
        textArea.setText(messages.toString());
        handle.finishOff();
        return true;
    }

    public static void reset() {
        // The already-built text area keeps its old text until the next display replaces it.
        messages.setLength(0);
        cnt = 0;
    }

    public static void add(String msg) {
        cnt++;
        messages.append(cnt).append(": ").append(msg).append("\n");
    }


    public void actionPerformed(ActionEvent e) {
        // JTextArea.copy puts only the selected text on the clipboard; either button then closes
        // the dialog.
        if (e.getSource() == copy) textArea.copy();
        closeDialog();
    }
}
