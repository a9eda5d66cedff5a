/*
 * Offers three palette choices, color, grayscale and the imode item, each routed by
 * actionPerformed to the matching static Palette setter.
 */
package com.melvanor.menu;

import com.melvanor.gui.Palette;
import com.melvanor.util.ESUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class PaletteMenu
extends JMenu
implements ActionListener {
  /**
   * Items are kept as fields so the listener can tell which one fired.
   */
  JMenuItem loadc;
  JMenuItem loadg;
  JMenuItem imode;

  /** Constructor */
  public PaletteMenu() {
    super(ESUtils.getString("palette")); //$NON-NLS-1$
    setIcon(new ImageIcon(ESUtils.getImageURL("palette.gif"))); //$NON-NLS-1$
    add(loadc = ESUtils.getMI(ESUtils.getString("color.palette"), this, "colorpalette.gif")); //$NON-NLS-1$
    add(loadg = ESUtils.getMI(ESUtils.getString("gray.scale"), this, "grayscale.gif")); //$NON-NLS-1$
    add(imode = ESUtils.getMI(ESUtils.getString("imode.palette"), this, "503i.gif")); //$NON-NLS-1$
  }

  /**
   * The source is compared by identity against the three item fields; an event from any other item
   * changes nothing.
   */
  public void actionPerformed(ActionEvent e) {
    JMenuItem source = (JMenuItem) e.getSource();
    if (source == loadc) {
      Palette.setNormalColors();
    } else if (source == loadg) {
      Palette.setGrayColors();
    } else if (source == imode) {
      Palette.setIColors();
    }
  }
}
