/*
 * Holds a layer's ordered list of drawable components and the offset they are drawn at. The
 * reading constructor takes a count, then one component per entry, each chosen by a leading
 * class-id byte through getComp. code writes a short count followed by each component's own
 * coding. Painting renders every component at an offset, and each offset change or component
 * addition repaints the movie window.
 */
package com.melvanor;

import com.melvanor.action.UndoAction;
import com.melvanor.object.ArcDef;
import com.melvanor.object.ImageDef;
import com.melvanor.object.ObjectDef;
import com.melvanor.object.Paintable;
import com.melvanor.object.PolyDef;
import com.melvanor.object.TextDef;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class LayerFrame implements CSConst {

  /**
   * Components are rendered in list order, so later entries are drawn over earlier ones.
   */
  ArrayList comps = new ArrayList();
  TextDef tdef;
  Point offset = new Point();
  Layer layer;

  LayerFrame(Layer layer) {
    this.layer = layer;
  }

  LayerFrame(DataInputStream dis, Layer layer, File file) throws IOException {
    this.layer = layer;
    int nc = CSUtils.getInt(dis);
    for (int i = 0; i < nc; i++) {
      comps.add(getComp(dis, file));
    }
  }

  public Layer getLayer() {
    return layer;
  }

  /**
   * Shifts the first nPoints coordinates in place by minus the offset, so both arrays must hold at
   * least nPoints entries. Example: offset (10,5) turns point (30,20) into (20,15).
   */
  void adjustPoints(int[] xPoints, int[] yPoints, int nPoints) {
    int x = offset.x;
    int y = offset.y;
    for (int i = 0; i < nPoints; i++) {
      xPoints[i] -= x;
      yPoints[i] -= y;
    }
  }

  public void clean() {
    UndoAction.clean(this);
  }

  public void flushImages() {
    int n = getNumberOfComps();
    for (int i = 0; i < n; i++) {
      Object obj = comps.get(i);
      if (obj instanceof ImageDef) {
        ((ImageDef)obj).flush();
      }
    }
  }

  /**
   * Reads one unsigned class-id byte and hands the rest of the stream to the matching constructor.
   * An unknown id prints a message and returns null, and the reading constructor adds that null to
   * comps as is.
   */
  public ObjectDef getComp(DataInputStream dis, File file) throws IOException {
    int id = dis.readUnsignedByte();
    if (id == POLY_CLASS) {
      return new PolyDef(this, dis);
    }
    else if (id == IMAGE_CLASS) {
      return new ImageDef(this, dis, file);
    }
    else if (id == TEXT_CLASS) {
      return new TextDef(this, dis);
    }
    else if (id == ARC_CLASS) {
      return new ArcDef(this, dis);
    }
    System.out.println("Fatal error - shape not recognised");
    return null;
  }

  public int getNumberOfComps() {
    return comps.size();
  }

  public void code(DataOutputStream dos) throws IOException {
    int n = getNumberOfComps();
    dos.writeShort(n);
    for (int i = 0; i < n; i++) {
      ((ObjectDef)comps.get(i)).code(dos);
    }
  }

  public Point getOffset() {
    return offset;
  }

  public void setOffset(int x, int y) {
    offset = new Point(x, y);
    updatePanel();
  }

  /**
   * Stores the caller's Point without copying, unlike the other setters, which build a new Point.
   */
  public void setOffset(Point point) {
    offset = point;
    updatePanel();
  }

  /**
   * Builds a new Point, for example (3,4) changed by (2,-1) gives (5,3), so Points already
   * returned by getOffset keep their old values.
   */
  public void changeOffset(int xinc, int yinc) {
    offset = new Point(offset.x + xinc, offset.y + yinc);
    updatePanel();
  }

  void center() {
    offset = CENTER;
    updatePanel();
  }

  public void updatePanel() {
    MovieWindow.handle.repaint();
  }

  void paintComps(Graphics g) {
    paintComps(g, offset);
  }

  /**
   * Also stores the passed offset as this frame's offset, but only once at least one component is
   * rendered; an empty list leaves the stored offset unchanged.
   */
  void paintComps(Graphics g, Point offset) {
    for (Paintable obj : (ArrayList<Paintable>)comps) {
      obj.render(g, offset);
      this.offset = offset;
    }
  }

  public void addComp(Paintable obj) {
    comps.add(obj);
    updatePanel();
  }

  public void addComp(int index, Paintable obj) {
    comps.add(index, obj);
    updatePanel();
  }

  public ArrayList getComps() {
    return comps;
  }

  /**
   * Replaces the list without repainting, so the caller must trigger updatePanel if the display
   * should change.
   */
  public void setComps(ArrayList list) {
    comps = list;
  }

  public void addImage(Image image, File file, int x, int y) {
    ImageDef def = new ImageDef(this, x, y);
    def.setImage(image, file);
    comps.add(def);
    updatePanel();
  }

  /**
   * Copies this frame's current offset into the event selected on the timeline, if one is
   * selected, then refreshes and marks the movie changed.
   */
  public void setSelectedEventOffset() {

    CSEvent event = TLinesDisplay.getSelectedEvent();

    if (event != null) {
      event.setOffset(offset);
      AppWindow.refresh();
      Movie.changed();
    }
  }
}
