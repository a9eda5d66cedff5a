package com.melvanor.effect;

import com.melvanor.LayerList;
import com.melvanor.MovieDesktop;
import com.melvanor.SaveAction;
import com.melvanor.util.ApplyCancelPanel;
import com.melvanor.util.ESDialog;
import com.melvanor.util.ESUtils;
import com.melvanor.util.GetImage;
import com.melvanor.util.GetText;
import com.melvanor.util.VerticalLayout;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Tiled image effect kept at the package root; EffectMenu only loads the class named in its
 * effects list.
 */
public class ImageTile implements Effect {
  String name;
  File file;
  Image img;
  /**
   * Whether file already sits in the resources folder; code copies it there only once.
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
     LayerList.getUniqueName("Tiled image"));
    // Cancelling either prompt leaves the effect unfinished with no layer added.
    if (name == null) return;

    GetImage gi = new GetImage();
    img = gi.getImage();
    if (img == null) return;
    file = gi.getFile();
    edit();
  }

  public void edit() {
    new Editor(this);
  }

  /**
   * Files read back are already resources, so a later code call does not copy them again.
   */
  public void decode(String name, DataInputStream dis) throws IOException {
    fromResources = true;
    this.name = name;
    file = MovieDesktop.getResourcesFile(dis.readUTF());
  }

  public void code(DataOutputStream dos, boolean makeJar, ArrayList deviceList)
   throws IOException {

    // Only the file name is written; decode resolves it against the resources folder.
    dos.writeUTF(file.getName());

    if (fromResources == false) {
      // copy the file over  into the /data directory
      File newFile = SaveAction.copyToDataDir(file);

      // A failed copy leaves fromResources false so the next save tries again.
      if (newFile == null) return;

      // change the file to reflect the copied one
      fromResources = true;
      file = newFile;
    }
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
        LayerList.addLayer(owner.name, this, 4);
      }
      closeDialog();
    }
  }
}
