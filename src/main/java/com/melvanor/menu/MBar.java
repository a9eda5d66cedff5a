/*
 * Builds the application menu bar. Six menus are added left to right and also kept in a static
 * list, while Help sits after horizontal glue at the right edge and stays out of that list, so
 * setActive enables or disables every menu except Help.
 */
package com.melvanor.menu;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
  * Menu bar for MelvaNor
  */
public class MBar
extends JMenuBar {
  /** Stores menu referencess */
  static ArrayList menus = new ArrayList();

  /** Constructor */
  public MBar() {
    addMenu(new MovieMenu());
    addMenu(new EditMenu());
    addMenu(new PaletteMenu());
    addMenu(new EmulatorMenu());
    addMenu(new SettingsMenu());
    addMenu(new ZipMenu());
    add(Box.createHorizontalGlue());
    add(new HelpMenu());
  }

  /** Add a menu */
  void addMenu(JMenu menu) {
    add(menu);
    menus.add(menu);
  }

  /** Enable / disable the menus */
  public static void setActive(boolean state) {
    Iterator it = menus.iterator();
    while (it.hasNext()) {
      JMenu m = (JMenu) it.next();
      m.setEnabled(state);
    }
  }
}
