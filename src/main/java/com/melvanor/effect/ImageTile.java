package com.melvanor.effect;

import com.melvanor.CSConst;
import com.melvanor.Movie;
import com.melvanor.util.ApplyCancelPanel;
import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;
import com.melvanor.util.GetImage;
import com.melvanor.util.GetText;
import com.melvanor.util.VerticalLayout;
import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Tiled image effect kept at the package root; EffectMenu only loads the class named in its
 * effects list.
 */
public class ImageTile implements Effect {
  String name;
  Resource file;
  Image img;
  /**
   * Whether the layer was read back from a movie.
   */
  boolean fromResources;

  public String getCategory() {
    return "Images";
  }

  public String getName() {
    return "Tiled image";
  }

  public void create() {
    // Shares the ask-name, pick-image, edit flow with actionPerformed; a null event is never read.
    actionPerformed(null);
  }

  public void paintComps(Graphics g, int time) {
  }

  public void actionPerformed(ActionEvent evt) {
    name = GetText.ask(ESUtils.getString("enter.layer.name"),
     Movie.getLayerList().getUniqueName("Tiled image"));
    // Cancelling either prompt leaves the effect unfinished with no layer added.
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
   * The file read back is an entry of the movie being read.
   */
  public void decode(String name, DataInputStream dis) throws IOException {
    fromResources = true;
    this.name = name;
    file = new Resource(Resource.INZIP, dis.readUTF(), null);
  }

  public void code(DataOutputStream dos, boolean makeJar, ArrayList deviceList)
   throws IOException {

    // Only the file name is written; decode resolves it against the movie being read, whose
    // file is known once it is the current movie.
    if (file.getFile() == null) file.setInZip(Movie.getCurrent().getSource());
    dos.writeUTF(file.getName());

    // The movie's save copies the image into its zip.
    ZipUtils.addResource(file);
  }

  static class Editor extends ESDialog implements ActionListener {
    private final ImageTile owner;

    Editor(ImageTile owner) {
      super("Edit " + owner.name, true);
      this.owner = owner;
      Container panel = getPanel();
      panel.setLayout(new VerticalLayout());
      panel.add(new ApplyCancelPanel(this));
      finishOff();
    }

    public void actionPerformed(ActionEvent e) {
      if (ApplyCancelPanel.isApply(e)) {
        // The layer is added only on Apply; Cancel just closes.
        Movie.getLayerList().addLayer(owner.name, owner, CSConst.EFFECT);
      }
      closeDialog();
    }
  }
}
