/*
 * Keeps a static list of registered actions. Each time layer selection changes, it switches them
 * on or off, along with the navigation box and the timeline display. When a layer without a frame
 * is selected, actions that report isVisibleAction stay disabled and all others are enabled.
 */
package com.melvanor;

import com.melvanor.action.GeneralAction;
import com.melvanor.gui.NavBox;

import java.util.ArrayList;

import javax.swing.Action;

public class LayerEnabler {

  static ArrayList list = new ArrayList();

  public static void add(Action action) {
    list.add(action);
  }

  /**
   * When enabled is false, every action is disabled and the movie window's pending action is
   * cleared. When enabled is true and the layer has a frame, every action is enabled.
   */
  public static void setEnabled(boolean enabled, boolean hasFrame) {
    for (GeneralAction action : (ArrayList<GeneralAction>) list) {
      if (!enabled) {
        action.setEnabled(false);
      }
      else if (hasFrame) {
        action.setEnabled(true);
      }
      else if (action.isVisibleAction()) {
        action.setEnabled(false);
      }
      else {
        action.setEnabled(true);
      }
    }
    if (!enabled) {
      MovieWindow.clearAction();
    }
    NavBox.setBoxEnabled(enabled);
    TLinesDisplay.setLayerEnabled(enabled);
  }

}
