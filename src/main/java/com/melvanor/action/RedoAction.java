/*
 * Redo action that delegates to UndoAction.redo; it starts disabled, and handle holds the last
 * constructed instance.
 */
package com.melvanor.action;

import java.awt.event.ActionEvent;

public class RedoAction extends GeneralAction {

  static RedoAction handle;

  public RedoAction() {
    super("redo", true);
    this.setEnabled(false);
    handle = this;
  }

  public void actionPerformed(ActionEvent e) {
    UndoAction.redo();
  }
}
