/*
 * Shows a modal dialog for FTP upload preferences: a never/prompt/always choice, a proxy toggle
 * with a settings button, and one Connection row per target phone type. On opening, it reads
 * ftp.db from the preferences directory into the rows in list order. On Apply it stores the proxy
 * flag and the upload option, then rewrites ftp.db by coding each row in the same order. The order
 * of the addConnection calls therefore fixes the file's record order.
 */
package com.melvanor.ftp;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.FileManager;
import com.melvanor.Prefs;
import com.melvanor.util.ApplyCancelPanel;
import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.LibButton;
import com.melvanor.util.MultiOption;
import com.melvanor.util.VerticalLayout;
import com.melvanor.util.YesNo;
import com.melvanor.util.YesNoListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class FTPOptions extends ESDialog implements ActionListener, YesNoListener, CSConst {
  /**
   * Holds the rows in the order they were added; both loading and saving walk it.
   */
  ArrayList list = new ArrayList();
  public String[] choices = {
    ESUtils.getString3("ftp.never"),
    ESUtils.getString3("ftp.prompt"),
    ESUtils.getString3("ftp.always"),
  };
  MultiOption multi;
  YesNo proxy;
  LibButton proxySet;

  public FTPOptions() {
    super(ESUtils.getString("ftp.options"), true, AppWindow.handle);
    JPanel panel = getPanel();
    panel.setLayout(new BorderLayout());

    JPanel sub = new JPanel(new BorderLayout());
    multi = new MultiOption("ftp.gif", ESUtils.getString3("ftp.use"), choices);
    sub.add(multi, BorderLayout.CENTER);
    multi.setOption(Prefs.getInt("ftp.option"));

    JPanel subsub = new JPanel();
    subsub.setBorder(BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder(), ESUtils.getString3("use.proxy")));
    subsub.add(proxy = new YesNo(this));
    subsub.add(proxySet = new LibButton(ESUtils.getString3("set.proxy"), this));
    proxy.setYes(Prefs.getBoolean("use.proxy"));
    // The proxy settings button is enabled only while proxy is yes, and changedYesNo keeps it in
    // step.
    if (proxy.isYes() == false) proxySet.setEnabled(false);

    sub.add(subsub, BorderLayout.EAST);

    panel.add(sub, BorderLayout.NORTH);

    // now add the per-phone connections
    JScrollPane scroll = new JScrollPane();
    panel.add(scroll, BorderLayout.CENTER);

    // the panel of connection rows in the scroll pane
    JPanel rows = new JPanel();
    scroll.setHorizontalScrollBarPolicy(
     ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    scroll.getViewport().add(rows);
    rows.setLayout(new VerticalLayout(2));

    rows.add(addConnection(new Connection(MIDLET, ESUtils.getString(
      "create.midlet"))));
    rows.add(addConnection(new Connection(NOKIA, ESUtils.getString(
      "create.nokia"))));
    rows.add(addConnection(new Connection(VFONE, ESUtils.getString(
      "create.vfone"))));
    rows.add(addConnection(new Connection(H3G, ESUtils.getString(
      "create.h3g"))));
    rows.add(addConnection(new Connection(IAPPLI, ESUtils.getString(
      "create.iappli"))));
    rows.add(addConnection(new Connection(I_504i, ESUtils.getString(
      "create.504i"))));
    rows.add(addConnection(new Connection(KDDI, ESUtils.getString(
      "create.kddi"))));
    rows.add(addConnection(new Connection(JPHONE, ESUtils.getString(
      "create.jphone"))));
    rows.add(addConnection(new Connection(APPLET, ESUtils.getString(
      "create.applet"))));

    panel.add(new ApplyCancelPanel(this), BorderLayout.SOUTH);

    File db = getFTPFile();
    // With no file, every row stays off as its constructor left it.
    if (db.exists()) {
      try {
        DataInputStream dis = new DataInputStream(new FileInputStream(db));
        // Each row takes one record. If the file ends early, the read throws into the catch, and
        // the rows already decoded keep their values.
        for (Object connection : list) {
          ((Connection)connection).decode(dis);
        }
        dis.close();
      } catch (IOException e) {
        new ESZap("The FTP database is corrupt and should be deleted");
      }
    }

    finishOff();
  }

  public void changedYesNo(YesNo yn) {
    if (proxy.isYes()) proxySet.setEnabled(true);
    else proxySet.setEnabled(false);
  }

  Connection addConnection(Connection conn) {
    list.add(conn);
    return conn;
  }

  public static File getFTPFile() {
    return new File(FileManager.getPrefsDir(), "ftp.db");
  }

  public void finalCall() {
    closeDialog();
  }

  public void actionPerformed(ActionEvent  e) {
    // The proxy button opens its own dialog and leaves this one open.
    if (e.getSource() == proxySet) {
      new ProxyDialog();
      return;
    }

    if (ApplyCancelPanel.isApply(e)) {
      Prefs.setBoolean("use.proxy", proxy.isYes());
      boolean ftpOn = false;

      // Stops at the first row that is on.
      for (Object connection : list) {
        if (((Connection)connection).isOn()) {
          ftpOn = true;
          break;
        }
      }

      // With no row on, 0 is stored whatever was chosen. For example, all rows off with "always"
      // picked still saves 0.
      Prefs.setInt("ftp.option", (ftpOn == false) ? 0 : multi.getOption());

      // store connection data
      try {
        DataOutputStream dos =
         new DataOutputStream(new FileOutputStream(getFTPFile()));
        // Writes in the same list order the constructor reads, so the next opening decodes each
        // row from its own record.
        for (Object connection : list) {
          ((Connection)connection).code(dos);
        }
        dos.close();
      } catch (IOException x) {
        new ESZap("Unable to write the FTP database");
      }
    }

    // Apply and cancel both close the dialog.
    closeDialog();
  }
}
