/*
 * Delegates to shiftRight on the movie's layer list; handle is a shared instance created at class
 * load.
 */
package com.melvanor.action;

import com.melvanor.Movie;

import java.awt.event.ActionEvent;

public class ShiftRightAction extends GeneralAction {

  public static ShiftRightAction handle = new ShiftRightAction();

  public ShiftRightAction() {
    super("shiftright", true);
  }

  public void actionPerformed(ActionEvent e) {
    Movie.getLayerList().shiftRight();
  }
}
