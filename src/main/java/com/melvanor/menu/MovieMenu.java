/*
 * Builds the movie file menu from action objects for new, open, save, save as and delete, and
 * keeps the last built instance in a static handle that getMenu returns; RecentFiles.load runs
 * only after the fixed items are in place.
 */
package com.melvanor.menu;

import com.melvanor.action.DeleteAction;
import com.melvanor.action.NewAction;
import com.melvanor.action.OpenAction;
import com.melvanor.action.SaveAction;
import com.melvanor.action.SaveAsAction;
import com.melvanor.util.ESUtils;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
  * File menu for MelvaNor
  */
public class MovieMenu
extends JMenu {
  /** Own reference */
  static MovieMenu handle;

  /** Constructor */
  public MovieMenu() {
    super(ESUtils.getString("movie")); //$NON-NLS-1$
    handle = this;
    setIcon(new ImageIcon(ESUtils.getImageURL("movie.gif"))); //$NON-NLS-1$
    add(new JMenuItem(new NewAction()));
    add(new JMenuItem(new OpenAction()));
    addSeparator();
    add(new JMenuItem(new SaveAction()));
    add(new JMenuItem(new SaveAsAction()));
    addSeparator();
    add(new JMenuItem(new DeleteAction()));
    RecentFiles.load();
  }

  /**
   * Null until a MovieMenu has been constructed.
   */
  public static JMenu getMenu() {
    return handle;
  }
}
