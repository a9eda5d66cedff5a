/*
 * Shows the bundled license/<name>.html page in a dialog and reports whether the user ticked
 * Agree. Both checkboxes are static, so ask reads agree right after the constructor returns. The
 * two boxes share a ButtonGroup, so at most one is ticked. If the page can't be set, the
 * constructor stops before finishOff and the fresh, unticked Agree makes ask return false.
 */
package com.melvanor.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class LicenseBox extends ESDialog implements ActionListener{

    static JCheckBox agree;
    static JCheckBox no;


    public LicenseBox(Frame parent, String name) {
       super("Licensing",true,parent);

       setTitle("Conditions of use");
       agree = new JCheckBox("Agree");
       no = new JCheckBox("Don't agree");

        JPanel pan = getPanel();
        pan.setLayout(new BorderLayout());

        String lic = "license/" + name + ".html";
        // The path is resolved next to this class's package.
        URL licurl = getClass().getResource(lic);
        // Made read-only before the page is set: the page loads on a thread of its own, and a
        // change to the pane while it loads can fail.
        JEditorPane sf = new JEditorPane();
        sf.setEditable(false);

        try { sf.setPage(licurl); }
        catch (Exception e) {
            System.out.println("No license");
            // Returns with no panel content built and no finishOff.
            return;
        }

        JScrollPane jp = new  JScrollPane();
        jp.setPreferredSize(new Dimension(350,500));
        jp.setBorder(BorderFactory.createCompoundBorder
            (BorderFactory.createEmptyBorder(5,5,5,5),
            BorderFactory.createLoweredBevelBorder() ));

        jp.getViewport().add(sf);

        pan.add(jp,BorderLayout.CENTER);

        JPanel apan = new JPanel();
        apan.setBorder(BorderFactory.createEtchedBorder());
        pan.add(apan,BorderLayout.SOUTH);

        ButtonGroup bg = new ButtonGroup();

        apan.add(no);
        bg.add(no);
        apan.add(agree);
        bg.add(agree);

       LibButton b = new LibButton("Continue");
       apan.add(b);
       b.addActionListener(this);

        finishOff();
      }

      public void finalCall() {
        // Unticking Agree here makes the following ask return false whatever the user chose.
        agree.setSelected(false);
        closeDialog();
      }

      public void  actionPerformed(ActionEvent e) {
        // Continue only closes; the agree state is read by ask afterwards.
        closeDialog();
      }

      // true if agree selected
      public static boolean ask(Frame parent, String name) {
        new LicenseBox(parent,name);
        if (agree.isSelected() ) return true;
        return false;
      }
}
