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
 * Play the sound leading up to the selected step.
 */

public class PrevSoundAction extends GeneralAction {

  public static PrevSoundAction handle = new PrevSoundAction();

  public PrevSoundAction() {
    super("prevsound", true);
  }

  public void actionPerformed(ActionEvent e) {
    Layer lay = Movie.getLayerList().getCurrent();
    int step = TLinesDisplay.getSelectedTime();
    // Step 0 has nothing before it to play.
    if (step < 1) {
      return;
    }
    int stepMSecs = Movie.getCurrent().getStepSize();
    File soundFile = null;
    try {
      soundFile = lay.getSoundFile();
    } catch (IOException ioe) {
      new ESZap("Unable to retrieve sound file");
      return;
    }
    // This plays up to 10000000 microseconds (10 s) before the step start, using the same scaling
    // as NextSoundAction.
    int start = 1000 * stepMSecs * step - 10000000;
    int len = 10000;
    // Near the beginning, play starts at 1 and its length (in milliseconds) covers just the time
    // up to the step.
    if (start <= 0) {
      start = 1;
      len = stepMSecs * step;
    }
    SoundUtils.playSnippet(soundFile, start, len);
  }
}
