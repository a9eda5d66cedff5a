/*
 * Manages a movie's ordered layers and tracks which layer is current. Selecting a layer resets
 * undo and enables actions, selects its timeline row, and hands its frame to the movie window.
 * Timeline edits read the selected common time step from TimeLine, where -1 means nothing is
 * selected, and do nothing in that case. Otherwise they apply the edit to the current layer or to
 * every layer, then repaint and call Movie.changed(). Layers are coded as a count followed by each
 * layer in list order.
 */
package com.melvanor;

import com.melvanor.action.MovieEnabler;
import com.melvanor.action.UndoAction;
import com.melvanor.gui.OffsetGuide;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.Progress;

import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class LayerList implements CSConst {

  static public final String LAYER_1 = "Layer 1";
  /**
   * List order is the timeline display order, and index 0 is the layer whose pauses are read by
   * getPauseSize and copied into new layers.
   */
  ArrayList layers;
  MData mdata;
  Layer curr;
  /**
   * While true, paintLayers draws each layer's moved state instead of a time step.
   */
  boolean handMove;

  public LayerList(MData mdata) {
    this.mdata = mdata;
    layers = new ArrayList();
  }

  public LayerList(MData mdata, DataInputStream dis, boolean shouldDisplay, File cellFile)
    throws IOException {
    this.mdata = mdata;
    decode(dis, shouldDisplay, cellFile);

  }

  public MData getMData() {
    return mdata;
  }

  public boolean layerTypeExists(int type) {
    for (Layer layer : (ArrayList<Layer>) layers) {
      if (layer.getType() == type) {
        return true;
      }
    }
    return false;
  }

  public void setHandMove(boolean handMove) {
    this.handMove = handMove;
  }

  /**
   * Null and the already-current layer are ignored, so reselecting a layer does not wipe its undo
   * history. The movie window receives a frame only when the layer has one.
   */
  public void setCurrent(Layer current) {
    if (current != null && curr != current) {
      curr = current;
      TLinesDisplay.selectRow(current);
      UndoAction.init();
      LayerEnabler.setEnabled(true, current.hasFrame());
      if (current.hasFrame()) {
        MovieWindow.setLayerFrame(current.getLayerFrame());
      }
    }
  }

  public void viewAllLayers() {
    if (curr != null) {
      curr.deselect();
      curr = null;
    }
    BehaviourBox.setBoxEnabled(false, null);
    UndoAction.init();
    LayerEnabler.setEnabled(false, false);
  }

  public void paintLayers(Graphics g) {

    /* While a layer is being moved by hand each layer paints its moved
     * state; otherwise all layers are painted at the selected common time
     * step if there is one, or else in their current state.
     */

    int commonTimeStep = TimeLine.getSelectedCommonTime();

    // With no current layer the offset guide is hidden, and if no common step is selected either,
    // nothing is painted.
    if (curr == null) {
      OffsetGuide.setOffset(null);
      if (commonTimeStep == -1) {
        return;
      } // nothing selected
    }

    for (Layer layer : (ArrayList<Layer>) layers) {
      if (handMove) {
        layer.paintMovedLayer(g, curr);
      }
      else if (commonTimeStep != -1) {
        layer.paintLayer(g, commonTimeStep, curr);
      }
      else {
        layer.paintLayer(g, curr);
      }
    }

    if (curr != null) {
      OffsetGuide.setOffset(curr.getOffset());
    }
  }

  public void unlockAll(){
    for (Layer layer: (ArrayList<Layer>) layers){ layer.unlock(); }
  }

  public void lockAll(){
    for (Layer layer: (ArrayList<Layer>) layers){  layer.lock();  }
  }

  public void copyCurrentLayer() {

  }

  public boolean hasNoLayers() {
    return layers.isEmpty();
  }

  /**
   * Names are compared exactly. A duplicate shows a message and adds nothing.
   */
  public void addLayer(String name, Object object, int type) {

    for (Layer layer : (ArrayList<Layer>) layers) {
      if (layer.getLayerName().equals(name)) {
        new ESZap(ESUtils.getString("no.duplicates"));
        return;
      }
    }

    Layer newLayer = new Layer(this, name);
    layers.add(newLayer);
    newLayer.setObject(object);
    newLayer.setType(type);
    // After the add the list is never empty, so the new layer always copies pauses from the first
    // layer, keeping pauses aligned across layers.
    if (!layers.isEmpty()) {
      newLayer.duplicatePauses((Layer)layers.get(0));
    }
    // Only frame and hotspot layers get a frame to draw on.
    if (type == FRAME || type == HOTSPOT) {
      newLayer.createFrame();
    }
    setTLinesDisplay();
    setCurrent(newLayer);
    MovieEnabler.setEnabled(true);

    TLinesDisplay.resetViewport();
    AppWindow.refresh();
    Movie.changed();
  }

  public void addFirstLayer() {
    addLayer(LAYER_1, null, FRAME);
  }

  public void setTLinesDisplay() {
    TLinesDisplay.setList(layers);
  }

  public void clear() {
    curr = null;
    for (Layer layer : (ArrayList<Layer>) layers) {
      if (layer.hasFrame()) {
        layer.getLayerFrame().flushImages();
      }
    }
    layers.clear();
    TLinesDisplay.clear();
  }

  /**
   * Caps components at Short.MAX_VALUE (32767), matching the short count LayerFrame.code writes.
   * Requires a current layer with a frame.
   */
  public boolean numberExceeded() {
    if (curr.getLayerFrame().getNumberOfComps() == Short.MAX_VALUE) {
      new ESZap(ESUtils.getString("max.components"));
      MovieWindow.clearAction();
      return true;
    }
    return false;
  }

  public Layer getCurrent() {
    return curr;
  }

  public ArrayList getLayers() {
    return layers;
  }

  public LayerFrame getCurrentLayerFrame() {
    if (curr != null && curr.hasFrame()) {
      return curr.getLayerFrame();
    }
    return null;
  }

  /**
   * Requires a current layer. Afterwards no layer is current and layer actions are disabled.
   */
  public void deleteCurrent() {
    layers.remove(curr);
    if (curr.hasFrame()) {
      curr.getLayerFrame().flushImages();
    }
    curr = null;
    setTLinesDisplay();
    AppWindow.refresh();
    LayerEnabler.setEnabled(false, false);
    System.gc();
    Movie.changed();
  }

  /**
   * Total steps minus the latest event step over all layers. Example: 100 steps with a last event
   * at step 80 gives 20; with no layers the full step count is returned.
   */
  public int getStepsTillFinish() {
    int lastStep = 0;
    for (Layer layer : (ArrayList<Layer>) layers) {
      int num = layer.getLastEventStep();
      if (num > lastStep) {
        lastStep = num;
      }
    }
    return mdata.getSteps() - lastStep;
  }

  public void deleteForward() {
    if (curr == null) {
      return;
    }
    int stepno = TimeLine.getSelectedCommonTime();
    if (stepno == -1) {
      return;
    }
    if (!curr.deleteForward(stepno)) {
      return;
    }
    TLinesDisplay.handle.repaint();
    Movie.changed();
  }

  public void repeat() {
    if (curr == null) {
      return;
    }
    int stepno = TimeLine.getSelectedCommonTime();
    if (stepno == -1) {
      return;
    }
    if (!curr.repeat(stepno)) {
      return;
    }
    TLinesDisplay.handle.repaint();
    Movie.changed();
  }

  public void shiftRight() {
    if (curr == null) {
      return;
    }
    int stepno = TimeLine.getSelectedCommonTime();
    if (stepno == -1) {
      return;
    }
    // The highlight follows the shifted step unless the step is already the last one, where it
    // stays put.
    curr.shiftRight(stepno);
    if (stepno < mdata.getSteps()) {
      TLinesDisplay.getCurrent().moveHighlight(1);
    }
    TLinesDisplay.handle.repaint();
    Movie.changed();
  }

  public void shiftLeft() {
    if (curr == null) {
      return;
    }
    int stepno = TimeLine.getSelectedCommonTime();
    if (stepno == -1) {
      return;
    }
    // At step 0 the highlight stays put, since there is no earlier step.
    curr.shiftLeft(stepno);
    if (stepno > 0) {
      TLinesDisplay.getCurrent().moveHighlight(-1);
    }
    TLinesDisplay.handle.repaint();
    Movie.changed();
  }

  public void stepForward() {
    if (curr == null) {
      return;
    }
    int stepno = TimeLine.getSelectedCommonTime();
    if (stepno == -1) {
      return;
    }
    // The highlight moves only when the layer reports that the step actually moved.
    if (!curr.stepForward(stepno)) {
      return;
    }
    TLinesDisplay.getCurrent().moveHighlight(1);
    TLinesDisplay.handle.repaint();
    Movie.changed();
  }

  public void stepBack() {
    if (curr == null) {
      return;
    }
    int stepno = TimeLine.getSelectedCommonTime();
    if (stepno == -1) {
      return;
    }
    if (!curr.stepBack(stepno)) {
      return;
    }
    TLinesDisplay.getCurrent().moveHighlight(-1);
    TLinesDisplay.handle.repaint();
    Movie.changed();
  }

  /**
   * Removes the step from every layer, then shrinks the step count by one. Example: with 10 steps
   * and step 10 selected, the selected step no longer exists, so the selection is cleared instead
   * of reset.
   */
  public void deleteCurrentTime() {
    int stepno = TimeLine.getSelectedCommonTime();
    if (stepno == -1) {
      return;
    }
    int steps = mdata.getSteps();
    for (Layer layer : (ArrayList<Layer>) layers) {
      layer.deleteTime(stepno);
    }
    mdata.changeSteps(-1);
    if (steps == stepno) {
      TLinesDisplay.refreshClear();
    }
    else {
      TLinesDisplay.resetSelection();
    }
    Movie.changed();
  }

  /**
   * Inserts a step in every layer at the selected step and grows the step count by one, keeping
   * all layers the same length.
   */
  public void insertAtCurrentTime() {
    int stepno = TimeLine.getSelectedCommonTime();
    if (stepno == -1) {
      return;
    }
    for (Layer layer : (ArrayList<Layer>) layers) {
      layer.insertTime(stepno);
    }
    mdata.changeSteps(1);
    TLinesDisplay.resetSelection();
    Movie.changed();
  }

  /**
   * Unlike removeEvents, this marks the movie changed.
   */
  public void shortenTimeline(int newSteps) {
    for (Layer layer : (ArrayList<Layer>) layers) {
      layer.shortenTimeline(newSteps);
    }
    Movie.changed();
  }

  public void removeEvents(int newSteps) {
    for (Layer layer : (ArrayList<Layer>) layers) {
      layer.removeEvents(newSteps);
    }
  }

  public boolean isPauseDuringMove(int row) {
    for (Layer layer : (ArrayList<Layer>) layers) {
      if (layer.isPauseDuringMove(row)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Tries startName plus " 1", " 2" and so on, returning the first name that no layer uses.
   * Example: with "Layer 1" and "Layer 2" present it returns "Layer 3". It ends within size + 1
   * tries, since only size names can clash.
   */
  public String getUniqueName(String startName) {
    int size = layers.size();
    int number = 1;
    while (true) {
      String name = startName + " " + number;
      int index = 0;
      while (index < size) {
        if (name.equals(((Layer)layers.get(index)).getLayerName())) {
          break;
        }
        index++;
      }
      if (index == size) {
        return name;
      }
      number++;
    }
  }

  public void setPauseInCurrent() {

    // With a single layer there is no other layer to copy pauses from.
    if (layers.size() == 1) {
      return;
    }

    //get first layer other than current, whose pauses the current layer takes
    Layer fLayer = null;
    for (Layer layer : (ArrayList<Layer>) layers) {
      fLayer = layer;
      if (fLayer != curr) {
        break;
      }
    }
    curr.duplicatePauses(fLayer);
    AppWindow.refresh();
  }

  /**
   * Pauses are read from the first layer only; NO_PAUSE means no pause starts at this step.
   */
  public int getPauseSize(int step) {
    // Requires at least one layer. A PAUSE event starting at this step yields its finish time.
    CSEvent event = ((Layer)layers.get(0)).getEvent(step);
    if (event == null) {
      return NO_PAUSE;
    }
    return event.getType() == PAUSE ? event.getFinishTime() : NO_PAUSE;
  }

  /**
   * Adds the same PAUSE event, at the CENTER offset, to every layer so pauses stay aligned across
   * layers.
   */
  public void setPause(int startStep, int endStep) {
    for (Layer layer : (ArrayList<Layer>) layers) {
      layer.addEvent(new CSEvent(startStep, PAUSE, CENTER, endStep));
    }
  }

  /**
   * Progress is shown only when displaying and there are at least 40 layers. When displaying, the
   * last layer read becomes current, so at least one layer is expected in that case.
   */
  public void decode(DataInputStream dis, boolean shouldDisplay, File cellFile) throws IOException {
    int n = CSUtils.getInt(dis);
    Progress progress = null;
    if (shouldDisplay) {
      progress = n < 40 ? null : new Progress(n);
    }
    layers = new ArrayList(n);
    for (int i = 0; i < n; i++) {
      layers.add(new Layer(this, dis, cellFile));
      if (progress != null) {
        progress.inc();
      }
    }
    if (shouldDisplay) {
      if (progress != null) {
        progress.setVisible(false);
      }
      setTLinesDisplay();
      setCurrent((Layer)layers.get(n - 1));
    }
  }

  /**
   * The count is written as a short, and progress is shown only for 50 or more layers.
   */
  public void code(DataOutputStream dos) throws IOException {
    int size = layers.size();
    Progress progress = size < 50 ? null : new Progress(size);
    dos.writeShort((short)size);
    for (int i = 0; i < size; i++) {
      ((Layer)layers.get(i)).code(dos);
      if (progress != null) progress.inc();
    }
    if (progress != null) progress.setVisible(false);
  }

  /**
   * Only the sign of n matters: the current layer moves one place toward index 0 (down) when n is
   * negative, otherwise toward the end. Example: [A,B,C] with B current and n = -1 gives [B,A,C].
   */
  public void changePosition(int n) {
    if (layers.size() < 2) {
      return;
    }
    int i = layers.indexOf(curr);
    if (i < 0) {
      return;
    }
    if (n < 0) { // move DOWN
      if (i == 0) {
        return; // already at bottom
      }
      layers.remove(i);
      layers.add(i - 1, curr);
    }
    else {
      if (i == layers.size() - 1) {
        return; // already at top
      }
      layers.remove(i);
      layers.add(i + 1, curr);
    }
    TLinesDisplay.setList(layers);
    TLinesDisplay.selectRow(curr);
    AppWindow.refresh();
    Movie.changed();
  }
}
