/*
 * Adds the VIBRATION layer unless one already exists, in which case an ESZap message is shown.
 * Otherwise it calls clearAction, prompts with the localized vibration name as default, and adds
 * the layer unless the answer is null.
 */
package com.melvanor.action;

import com.melvanor.Movie;
import com.melvanor.MovieWindow;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.GetText;

import java.awt.event.ActionEvent;

public class NewVibrationAction extends GeneralAction {

  public NewVibrationAction() {
    super("newvibration");
  }

  public void actionPerformed(ActionEvent e) {
    // Only one vibration layer may exist, so a duplicate is refused before prompting.
    if (Movie.getLayerList().layerTypeExists(VIBRATION)) {
      new ESZap(ESUtils.getString2("type.exists"));
      return;
    }
    MovieWindow.clearAction();
    String name = GetText.ask(ESUtils.getString2("enter.layer.name"),
        ESUtils.getString2("vibration"));
    if (name == null) {
      return;
    }
    Movie.getLayerList().addLayer(name, null, VIBRATION);
  }
}
