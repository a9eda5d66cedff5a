/*
 * Delegates to shiftLeft on the movie's layer list; handle is a shared instance created at class
 * load.
 */
package com.melvanor.action;

import com.melvanor.Movie;

import java.awt.event.ActionEvent;

public class ShiftLeftAction extends GeneralAction {

  public static ShiftLeftAction handle = new ShiftLeftAction();

  public ShiftLeftAction() {
    super("shiftleft", true);
  }

  public void actionPerformed(ActionEvent e) {
    Movie.getLayerList().shiftLeft();
  }
}
