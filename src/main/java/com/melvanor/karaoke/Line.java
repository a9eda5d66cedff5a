/*
 * Pairs a lyric text line with a time, which the constructor leaves at zero.
 */
package com.melvanor.karaoke;

import com.melvanor.CSConst;

public class Line implements CSConst { // for karaoke
   long time;
   String text;
   public Line(String line) {
      text = line;
   }
}
