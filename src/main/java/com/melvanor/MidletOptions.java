package com.melvanor;

import com.melvanor.gui.IconFileBox;
import com.melvanor.util.ESUtils;
import com.melvanor.util.TextOptionBox;
import com.melvanor.util.VerticalLayout;

import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel for midlet settings; its fields are static so other code can read them without the
 * instance.
 */
public class MidletOptions
    extends JPanel implements CSConst {
  public static IconFileBox midleticon;
  static TextOptionBox codebase;
  public static JTextField vendor;

  public MidletOptions() {
    setLayout(new VerticalLayout(2));
    add(codebase = new TextOptionBox(ESUtils.getString("server.codebase"),
                                     ESUtils.getString("remote"),
                                     ESUtils.getString("local"),
                                     ESUtils.getString("url.prefix")));
    add(midleticon = new IconFileBox(ESUtils.getString("midlet.icon"),
                                     ".png"));
    //restore the last icon directory
    String dirname = Prefs.get("midleticon.dir");
    // An empty or vanished stored directory leaves the chooser at its default.
    if (!dirname.equals("")) {
      File dir = new File(dirname);
      if (dir.exists()) {
        midleticon.setDir(dir);
      }
    }
    JPanel panel;
    add(panel = new JPanel());
      panel.setBorder(BorderFactory.createTitledBorder(
          BorderFactory.createEtchedBorder(),
          ESUtils.getString("vendor")));
    panel.add(vendor = new JTextField(12));
    vendor.setText(Prefs.get("vendor"));
  }

  public static String getVendor() {
    return vendor.getText();
  }

  /**
   * Saves the icon directory only when an icon file is chosen, and marks the movie changed only if
   * icon or codebase differ from the current values.
   */
  void applyValues() {
    boolean hasChanged = false;
    File f = midleticon.getIconFile();
    if (f != null) {
      File dir = midleticon.getDir();
      if (dir != null) {
        Prefs.set("midleticon.dir", dir.getAbsolutePath());
      }
    }
    if (SettingsPanel.notEqual(Movie.midleticon, f)) {
      Movie.midleticon = f;
      hasChanged = true;
    }
    if (SettingsPanel.notEqual(Movie.codebase, codebase.getText())) {
      Movie.codebase = codebase.getText();
      hasChanged = true;
    }
    if (hasChanged) {
      Movie.changed();
    }
    // The vendor is a preference, not part of the movie, so it is stored without marking the movie
    // changed.
    Prefs.set("vendor", vendor.getText());
  }

  void loadDefaults() {
    codebase.setText(Prefs.get("codebase"));
    midleticon.setIconFile(null);
  }
}
