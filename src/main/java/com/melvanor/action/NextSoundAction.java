package com.melvanor.action;

import com.melvanor.Layer;
import com.melvanor.Movie;
import com.melvanor.TLinesDisplay;
import com.melvanor.util.ESZap;
import com.melvanor.util.SoundUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

/**
 * Play the sound from the selected step.
 */

public class NextSoundAction extends GeneralAction {

  public static NextSoundAction handle = new NextSoundAction();

  public NextSoundAction() {
    super("nextsound", true);
  }

  public void actionPerformed(ActionEvent e) {
    Layer lay = Movie.getLayerList().getCurrent();
    int step = TLinesDisplay.getSelectedTime();
    // Steps are counted from zero, so the valid selections are 0 to getSteps() inclusive.
    int steps = Movie.getCurrent().getSteps() + 1;
    int stepMSecs = Movie.getCurrent().getStepSize();
    if (step >= steps) {
      return;
    }
    File soundFile = null;
    try {
      soundFile = lay.getSoundFile();
    } catch (IOException ioe) {
      new ESZap("Unable to retrieve sound file");
      return;
    }
    // The snippet start is in microseconds, 1000 to the millisecond. The int product can overflow
    // for large step sizes or indices.
    int start = 1000 * stepMSecs * step;
    // A start of 0 is replaced by 1, presumably because playSnippet treats 0 specially.
    if (start == 0) {
      start = 1;
    }
    SoundUtils.playSnippet(soundFile, start, 10000L);
  }
}
