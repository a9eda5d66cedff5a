/*
 * Has no members beyond an empty constructor and only implements CSConst.
 */
package com.melvanor.karaoke;

import com.melvanor.CSConst;

public class KaraokeUtils implements CSConst {

   public KaraokeUtils() {}

}
