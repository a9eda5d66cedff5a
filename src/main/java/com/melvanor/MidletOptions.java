/*
 * Settings panel for the MIDlet, stacking a codebase choice, a PNG icon chooser and a vendor text
 * field vertically. The components live in static fields, so the most recently built panel is the
 * one getVendor, applyValues and loadDefaults work on. applyValues copies icon and codebase into
 * the current MData; loadDefaults resets only those two.
 */
package com.melvanor;

import com.melvanor.gui.IconFileBox;
import com.melvanor.util.ESUtils;
import com.melvanor.util.TextOptionBox;
import com.melvanor.util.VerticalLayout;
import com.melvanor.zip.Resource;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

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
    // The icon box itself opens its chooser in the last icon directory ("midleticon.dir").
    JPanel panel;
    add(panel = new JPanel());
      panel.setBorder(BorderFactory.createTitledBorder(
          BorderFactory.createEtchedBorder(),
          ESUtils.getString("vendor")));
    // Filled from Prefs at construction; loadDefaults does not touch it.
    panel.add(vendor = new JTextField(12));
    vendor.setText(Prefs.get("vendor"));
  }

  public static String getVendor() {
    return vendor.getText();
  }

  /**
   * Marks the movie changed only if icon or codebase differ from the current values.
   */
  void applyValues() {
    boolean hasChanged = false;
    MData dta = Movie.getCurrent();
    Resource f = midleticon.getIconResource();
    // Each value is compared first, so applying unchanged settings does not mark the movie as
    // changed.
    if (SettingsPanel.notEqual(dta.getMidletIcon(), f)) {
      dta.setMidletIcon(f);
      hasChanged = true;
    }
    if (SettingsPanel.notEqual(dta.getCodebase(), codebase.getText())) {
      dta.setCodebase(codebase.getText());
      hasChanged = true;
    }
    if (hasChanged) {
      Movie.changed();
    }
    // The vendor is a preference, not movie data, so it is saved on every call and never marks the
    // movie changed.
    Prefs.set("vendor", vendor.getText());
  }

  void loadDefaults() {
    codebase.setText(Prefs.get("codebase"));
    midleticon.setIconResource(null);
  }
}
