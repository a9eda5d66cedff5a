/*
 * Shows a scaled preview of the file selected in a file chooser, with its pixel size and file
 * size. The chooser's property events drive loading and the fit into the preview area, while the
 * inner IBox paints. The area size comes from IBox's first paint, so until then both area fields
 * are zero and any fit uses zero.
 */
package com.melvanor.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class ImageLook extends JPanel implements PropertyChangeListener {

  /**
   * Size text is shown with at least one integer digit and at most one decimal.
   */
  static NumberFormat numberFormat = NumberFormat.getInstance();
  static StringBuffer sizeBuffer = new StringBuffer(20);

  static {
    numberFormat.setMinimumIntegerDigits(1);
    numberFormat.setMaximumFractionDigits(1);
  }

  Color back;
  Image img;
  File file;
  int prefHeight;
  int prefWidth;
  int imageWidth;
  int imageHeight;
  int scaledWidth;
  int scaledHeight;
  int areaHeight;
  int areaWidth;
  /**
   * Set by the first IBox paint after it has measured the area.
   */
  boolean loaded;

  public ImageLook(JFileChooser fc) {
            this(100,200);
            setLayout(new BorderLayout());
            setBorder(BorderFactory.createEtchedBorder());

            fc.addPropertyChangeListener(this);

            JPanel ip = new IBox(this);
            ip.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
            add(ip, BorderLayout.CENTER);
   }

   ImageLook(int width, int height) {
            prefWidth = width;
            prefHeight = height;
   }

  public void propertyChange(PropertyChangeEvent e) {
    String prop = e.getPropertyName();
    // Only a change of the selected file matters; other chooser events are ignored.
    if (!prop.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) return;
    File sel = (File)e.getNewValue();
    if (img != null) {
        // The previous image is flushed before being replaced.
        img.flush();
    }
    if (sel != null) {
        file = sel;
        img = ESUtils.getImage(sel);
        // If the file can't be read as an image, img stays null and the box paints only its
        // background.
        if (img == null) {
            repaint();
            return;
        }
        imageWidth = img.getWidth(null);
        imageHeight = img.getHeight(null);

        // fit the image into the preview area, keeping its aspect
        float aspect = (float)imageWidth / (float)imageHeight;
        // Example with a 96x200 area: a 400x300 image gives 96x72; a 100x400 image first gives
        // 96x384, which is too tall, so it becomes 50x200. An image that already fits is drawn at
        // full size.
        if (imageWidth > areaWidth) {
            scaledWidth = areaWidth;
            scaledHeight = (int)(scaledWidth / aspect);
            if (scaledHeight > areaHeight) {
                scaledHeight = areaHeight;
                scaledWidth = (int)(aspect * scaledHeight);
            }
        } else if (imageHeight > areaHeight) {
            scaledHeight = areaHeight;
            scaledWidth = (int)(aspect * scaledHeight);
            if (scaledWidth > areaWidth) {
                scaledWidth = areaWidth;
                scaledHeight = (int)(scaledWidth / aspect);
            }
        } else {
            scaledWidth = imageWidth;
            scaledHeight = imageHeight;
        }
    } else {
        img = null;
    }
    if (isShowing()) repaint();
  }

  boolean hasImage() {
      if (img == null) return false;
      return true;
  }

  void flush() {
      if (img != null) img.flush();
  }

  /**
   * Reuses one static buffer, so each call overwrites the text built by the one before. Example:
   * 50 gives "50bytes", 1536 gives "1.5K" and 2621440 gives "2.5MB".
   */
  static String formatSize(long sz) {
     sizeBuffer.setLength(0);
     if (sz < 103) {
        sizeBuffer.append(sz);
        if (sz == 1) sizeBuffer.append("byte");
        else sizeBuffer.append("bytes");
        return sizeBuffer.toString();
     } else if (sz < 1024 * 1024) {
        sizeBuffer.append(numberFormat.format(sz/1024f)).append("K");
        return sizeBuffer.toString();
     } else {
        sizeBuffer.append(numberFormat.format(sz / (float)(1024 * 1024))).append("MB");
        return sizeBuffer.toString();
     }
  }

  /**
   * Paints the preview from the outer panel's fields and takes its preferred size from there.
   */
  static class IBox extends JPanel {
    private final ImageLook look;

    IBox(ImageLook look) {
        this.look = look;
    }
    public void paint(Graphics g) {

        if (!look.loaded) {
            Dimension sz = getSize();
            // The width keeps 2 pixels free on each side; the image is drawn shifted right by 2 to
            // match.
            look.areaWidth = sz.width - 4;
            look.areaHeight = sz.height;
            look.back = getParent().getBackground();
            look.loaded = true;
        }

        // paint background
        g.setColor(look.back);
        // The fill covers the whole area every time, so an earlier preview never shows through.
        g.fillRect(0,0,look.areaWidth + 4,look.areaHeight);
        if (look.img == null) return;

        // Centers the scaled image in the area; the text lines are drawn over its top-left corner.
        int xx = (look.areaWidth - look.scaledWidth) / 2;
        int yy = (look.areaHeight - look.scaledHeight) / 2;
        g.drawImage(look.img,xx + 2,yy,look.scaledWidth,look.scaledHeight, this);

        g.setColor(Color.black);
        g.drawString("Wid:" + look.imageWidth + " Hgt:" + look.imageHeight,2,12);
        g.drawString(formatSize(look.file.length()),2,28);
      }

      public Dimension getPreferredSize() {
        return new Dimension(look.prefWidth,look.prefHeight);
      }
  }
}
