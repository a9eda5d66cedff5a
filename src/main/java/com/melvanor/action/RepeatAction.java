/*
 * Action that delegates to repeat on the current movie's layer list.
 */
package com.melvanor.action;

import com.melvanor.Movie;

import java.awt.event.ActionEvent;

public class RepeatAction extends GeneralAction {

  public RepeatAction() {
    super("repeat", true);
  }

  public void actionPerformed(ActionEvent e) {
    Movie.getLayerList().repeat();
  }
}
