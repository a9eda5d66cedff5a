/*
 * Calls MovieWindow.clearAction, prompts for a layer name with a unique default from the layer
 * list, and adds a FRAME layer with no resource.
 */
package com.melvanor.action;

import com.melvanor.Movie;
import com.melvanor.MovieWindow;
import com.melvanor.util.ESUtils;
import com.melvanor.util.GetText;

import java.awt.event.ActionEvent;

public class NewLayerAction extends GeneralAction {

  public NewLayerAction() {
    super("newobject");
  }

  public void actionPerformed(ActionEvent e) {
    MovieWindow.clearAction();
    String name = GetText.ask(ESUtils.getString("enter.layer.name"),
        Movie.getLayerList().getUniqueName(ESUtils.getString2("layer")));
    // A null answer adds no layer.
    if (name == null) {
      return;
    }
    Movie.getLayerList().addLayer(name, null, FRAME);
  }
}
