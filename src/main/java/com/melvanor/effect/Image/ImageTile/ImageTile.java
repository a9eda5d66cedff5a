package com.melvanor.effect.Image.ImageTile;

import com.melvanor.CSConst;
import com.melvanor.Movie;
import com.melvanor.effect.Effect;
import com.melvanor.util.ApplyCancelPanel;
import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;
import com.melvanor.util.GetImage;
import com.melvanor.util.GetText;
import com.melvanor.util.VerticalLayout;
import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Tiled image effect listed in EffectMenu under the Image category.
 */
public class ImageTile implements Effect {
  String name;
  Resource file;
  Image img;

  public String getName() {
    return "Progressive tiled image";
  }

  public void create() {
    name = GetText.ask(ESUtils.getString("enter.layer.name"),
      Movie.getLayerList().getUniqueName("Tiled image"));
    // A null name or image ends creation before the editor opens, so no layer is added.
    if (name == null) return;

    GetImage gi = new GetImage();
    img = gi.getImage();
    if (img == null) return;
    file = new Resource(gi.getFile());
    edit();
  }

  public void edit() {
    new Editor(this);
  }

  /**
   * Not part of Effect; callers must hold the concrete type to reach it.
   */
  public void paintComps(Graphics g, Component c, int time) {

  }

  /**
   * Paints the image tiled across the movie's size from the top left, as the toolkit's Tiled image
   * tool lays its tiles. A layer read back from a movie reads its image from the movie, whose file
   * is known once it is the current movie.
   */
  public void paintComps(Graphics g, int time) {
    if (img == null) {
      if (file.getFile() == null) file.setInZip(Movie.getCurrent().getSource());
      img = ZipUtils.getImage(file);
    }
    Dimension d = Movie.getCurrent().getCurrentSize();
    for (int y = 0; y < d.height; y += img.getHeight(null)) {
      for (int x = 0; x < d.width; x += img.getWidth(null)) {
        g.drawImage(img, x, y, null);
      }
    }
  }

  /**
   * The name argument becomes the layer name, and the stream holds only the image file name, an
   * entry of the movie being read; the image is read when the layer is painted.
   */
  public void decode(String name, DataInputStream dis) throws IOException {
    this.name = name;
    file = new Resource(Resource.INZIP, dis.readUTF(), null);
  }

  public void code(DataOutputStream dos, boolean makeJar, ArrayList devices) throws IOException {
    if (file.getFile() == null) file.setInZip(Movie.getCurrent().getSource());
    dos.writeUTF(file.getName());
    ZipUtils.addResource(file);
  }

  static class Editor extends ESDialog implements ActionListener {
    private final ImageTile owner;

    Editor(ImageTile owner) {
      super(owner.name, true);
      this.owner = owner;
      Container panel = getPanel();
      panel.setLayout(new VerticalLayout());
      panel.add(new ApplyCancelPanel(this));
      finishOff();
    }

    public void actionPerformed(ActionEvent e) {
      if (ApplyCancelPanel.isApply(e)) {
        Movie.getLayerList().addLayer(owner.name, owner, CSConst.EFFECT);
      }
      closeDialog();
    }
  }
}
