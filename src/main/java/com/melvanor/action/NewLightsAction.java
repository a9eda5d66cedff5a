package com.melvanor.action;

import com.melvanor.Movie;
import com.melvanor.MovieWindow;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.GetText;

import java.awt.event.ActionEvent;

public class NewLightsAction extends GeneralAction {

  public NewLightsAction() {
    super("newlights");
  }

  public void actionPerformed(ActionEvent e) {
    // Only one lights layer may exist, so a second request is refused before any prompt
    // is shown.
    if (Movie.getLayerList().layerTypeExists(LIGHTS)) {
      new ESZap(ESUtils.getString2("type.exists"));
      return;
    }
    MovieWindow.clearAction();
    String name = GetText.ask(ESUtils.getString2("enter.layer.name"),
        ESUtils.getString2("lights"));
    if (name == null) {
      return;
    }
    // The layer is added with no resource, because a lights layer holds no file.
    Movie.getLayerList().addLayer(name, null, LIGHTS);
  }
}
