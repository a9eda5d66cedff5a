/*
 * Builds a popup menu of effects, grouped into one submenu per category, the first time it is
 * asked for. Each listed effect class is loaded by reflection so its display name can label its
 * menu item. Choosing an item makes a fresh instance of that class and calls create on it. init,
 * setImage and join all share the static buffer sb, so each one clears it before use.
 */
package com.melvanor.effect;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class EffectMenu implements ActionListener {
  static String PREFIX = "com.melvanor.effect.";
  static String ICON = "icon.gif";

  /**
   * Each entry maps to class PREFIX + entry + "." + Class, so "Image.ImageTile" loads
   * com.melvanor.effect.Image.ImageTile.ImageTile.
   */
  static String effects[] = {
   "Image.ImageTile"
  };

  static JPopupMenu popup;
  static EffectMenu handle = new EffectMenu();
  /**
   * Each user copies its text out with toString before the next user clears it. That is why join's
   * result survives being passed straight into setImage.
   */
  static StringBuffer sb = new StringBuffer();

  /**
   * getPopup calls this only while popup is null. Calling it again would build a second menu and
   * drop the first.
   */
  static void init() {
    popup = new JPopupMenu();

    HashMap categories = new HashMap();
    String eff, cn;
    Effect ef;

    for (int i = 0, n = effects.length; i < n; i++) {
      eff = effects[i];
      cn = getClassName(eff);

      sb.setLength(0);
      sb.append(PREFIX).append(eff).append('.').append(cn);
      String cls = sb.toString();

      // create the instance
      try {
        // This instance exists only to read its display name. A class that fails to load or
        // construct is printed and skipped, so a category with no loadable entries gets no
        // submenu.
        ef = (Effect) Class.forName(cls).newInstance();
      } catch (Exception e) {
        System.out.println(cls + " not found");
        continue;
      }

      String cat = getCategory(eff);
      Object o = categories.get(cat);
      JMenu sub;

      // A category's submenu is made on its first entry and reused after that. For
      // "Image.ImageTile" the category is "Image", and its icon is looked up at "Image/icon.gif".
      if (o == null) {
        // new category
        sub = new JMenu(cat);
        setImage(sub, cat);
        popup.add(sub);
        categories.put(cat, sub);
      } else {
        sub = (JMenu) o;
      }

      JMenuItem mi = new JMenuItem(ef.getName());
      // The item's component name carries the full class name. actionPerformed reads it back to
      // make a new instance.
      mi.setName(cls);
      // For "Image.ImageTile" this gives "Image/ImageTile/icon.gif".
      setImage(mi, join(cat, cn));
      sub.add(mi);
      mi.addActionListener(handle);
    }
  }

  public static JPopupMenu getPopup() {
    if (popup == null) init();
    return popup;
  }

  public void actionPerformed(ActionEvent e) {
    Component c = (Component) e.getSource();
    Effect eff = null;
    String cls = c.getName();

    try {
      eff = (Effect) Class.forName(cls).newInstance();
    } catch (Exception e1) {
      System.out.println(cls + " not found");
      return;
    }

    eff.create();
  }

  static void setImage(AbstractButton ab, String dir) {
    sb.setLength(0);
    sb.append(dir).append('/').append(ICON);
    // The relative path resolves against this class's package. A missing icon leaves the item
    // without one.
    URL url = handle.getClass().getResource(sb.toString());
    if (url == null) return;
    ImageIcon ii = new ImageIcon(url);
    ab.setIcon(ii);
  }

  static String join(String p1, String c1) {
    sb.setLength(0);
    sb.append(p1).append('/').append(c1);
    return sb.toString();
  }

  static String getCategory(String entry) {
    // The entry must contain a dot; otherwise indexOf gives -1 and substring throws.
    return entry.substring(0, entry.indexOf('.'));
  }

  static String getClassName(String entry) {
    // Takes the text after the first dot, so "Image.ImageTile" gives "ImageTile".
    return entry.substring(entry.indexOf('.') + 1);
  }
}
