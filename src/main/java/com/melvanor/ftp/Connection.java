/*
 * Holds the FTP settings row for one phone type: paired off and on checkboxes, plus server, user
 * and directory boxes. Selecting a checkbox enables the boxes or clears them. code and decode move
 * the row to and from a stream in a fixed field order, which FTPSite's constructor also reads.
 */
package com.melvanor.ftp;

import com.melvanor.CSConst;
import com.melvanor.CreateOptions;
import com.melvanor.util.Dummy;
import com.melvanor.util.ESUtils;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class Connection extends JPanel implements ActionListener, CSConst {
  BorderBox user, server, dir;
  JCheckBox on, off;
  int phone;

  Connection(int ID, String title) {
    phone = ID;
    setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
    setBorder(BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder(), title));
    add(new JLabel(CreateOptions.getPhoneIcon(ID)));
    add(new Dummy(5));

    JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 0));
    // The group keeps the two checkboxes mutually exclusive.
    ButtonGroup group = new ButtonGroup();

    panel.add(off = new JCheckBox(ESUtils.getString3("ftp.off")));
    group.add(off);
    off.addActionListener(this);
    panel.add(on = new JCheckBox(ESUtils.getString3("ftp.on")));
    group.add(on);
    on.addActionListener(this);
    add(panel);

    add(server = new BorderBox(12, ESUtils.getString3("ftp.server")));
    add(user = new BorderBox(12, ESUtils.getString3("ftp.user")));
    add(dir = new BorderBox(12, ESUtils.getString3("ftp.dir")));

    // Every row starts off, with its boxes cleared and locked, until decode finds it stored as on.
    off.setSelected(true);
    off();
  }

  public boolean isOn() {
    if (on.isSelected()) return true;
    return false;
  }

  public void code(DataOutputStream dos) throws IOException {
    boolean use = on.isSelected();

    // A row that is on but has an empty server or user is written as off. Its fields are then
    // dropped, and it reads back as off.
    if (use == true &&
     (server.getContents().equals("") || user.getContents().equals(""))) {
      use = false;
    }

    dos.writeBoolean(use);

    if (use == false) return;

    // The record is a boolean, then phone as an int, then server, user and dir as UTF strings.
    dos.writeInt(phone);
    dos.writeUTF(server.getContents());
    dos.writeUTF(user.getContents());
    dos.writeUTF(dir.getContents());
  }

  public void decode(DataInputStream dis) throws IOException {
    boolean use = dis.readBoolean();

    // An off record holds only the flag, so nothing more is read.
    if (use == false) return;

    if (use == true) on.setSelected(true);
    on();
    // The phone value from the stream replaces the ID given to the constructor.
    this.phone = dis.readInt();
    server.setContents(dis.readUTF());
    user.setContents(dis.readUTF());
    dir.setContents(dis.readUTF());
  }

  public void actionPerformed(ActionEvent e) {
    if (off.isSelected()) off();
    else on();
  }

  void on() {
    server.on(); user.on(); dir.on();
  }

  void off() {
    server.off(); user.off(); dir.off();
  }
}
