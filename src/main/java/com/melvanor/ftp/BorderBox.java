/*
 * Puts one text field inside a panel with an etched, titled border. off clears the field, greys it
 * and stops editing. on makes it white and editable again but keeps whatever text it holds.
 */
package com.melvanor.ftp;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

class BorderBox extends JPanel {
  JTextField jtf;

  BorderBox(int size, String title) {
    setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
    setBorder(BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder(), title));
    add(jtf = new JTextField(size));
  }

  String getContents() {
    return jtf.getText();
  }

  void setContents(String text) {
    jtf.setText(text);
  }

  void off() {
    jtf.setText("");
    jtf.setBackground(Color.lightGray);
    jtf.setEditable(false);
  }

  void on() {
    jtf.setBackground(Color.white);
    jtf.setEditable(true);
  }
}
