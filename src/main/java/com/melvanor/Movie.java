/*
 * Keeps the movie being edited as a static MData plus a changed flag, and coordinates replacing it
 * with the windows that show it. clear and openMovie both run clearAll first, resetting undo,
 * tools, current file and the old layers, then install a new MData and refresh the views.
 */
package com.melvanor;

import com.melvanor.action.SaveAction;
import com.melvanor.action.UndoAction;
import com.melvanor.gui.OffsetGuide;
import com.melvanor.util.ESQ;
import com.melvanor.util.ESUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

public class Movie
    implements CSConst {

  /**
   * Built from Prefs at class load; init must still run to add the first layer.
   */
  static MData current = new MData(); //start with empty movie
  static boolean changed;

  public static void init() {
    OffsetGuide.setMovieSize(Prefs.getInt("movie.width"),
                             Prefs.getInt("movie.height"));
    current.getLayerList().addFirstLayer();
  }

  public static MData getCurrent() {
    return current;
  }

  public static LayerList getLayerList() {
    return current.getLayerList();
  }

  public static void changed() {
    changed = true;
  }

  public static void setNotChanged() {
    changed = false;
  }

  public static void checkIfChanged() {
    if (!changed) {
      return;
    }
    // The flag is reset before asking, so declining the prompt means the same edits are not asked
    // about again.
    changed = false;

    // An empty movie is not worth saving, so no question is asked.
    if (getLayerList().hasNoLayers()) {
      //if empty movie we say nothing
      return;
    }

    if (!ESQ.ask(ESUtils.getString2("save.changes.question"))) {
      return;
    }
    SaveAction.trySave();
  }

  public static void setBackgroundColor(Color c) {
    current.setBackgroundColor(c);
    MovieWindow.setGridColor(CSUtils.getGridColor(c));
  }

  public static void setCurrentSize(Dimension d) {
    current.setCurrentSize(d);
    OffsetGuide.setMovieSize(d.width, d.height);
    MovieWindow.changed();
  }

    static void clearAll(){
        UndoAction.init();
        BehaviourBox.timeToolsOff();
        BehaviourBox.shiftToolsOff();
        AppWindow.setCurrentFile(null);
        getLayerList().clear();
        System.gc();
    }

  public static void clear() {

    clearAll();
    current = new MData();
        TimeLine.reload();
    init();
  }

  public static void openMovie(File f) throws IOException {
      clearAll();

    current = new MData(f,true);
    TimeLine.reload();
    TLinesDisplay.resetViewport();
    TLinesDisplay.revalidateAll();
    MovieWindow.changed();
    AppWindow.refresh();
    // Loading is not an edit, so the flag is cleared last. If reading the file throws, current
    // stays the old, already cleared MData.
    setNotChanged();
  }


  /**
   * Leaves current in place with its layers cleared; unlike clear, no new MData or first layer is
   * set up.
   */
  public static void deleteAll() {
    AppWindow.deleteCurrentFile();
    clearAll();
  }

}
