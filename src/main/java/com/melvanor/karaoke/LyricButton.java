/*
 * A button labelled with lyric text that carries an int index, which can be read and reset later.
 */
package com.melvanor.karaoke;

import javax.swing.JButton;

class LyricButton extends JButton  {
   int next;

   LyricButton(int linex,String s) {
      super(s);
      next = linex;
   }

   void setNext(int linex) { next = linex; }
   int getNext() { return next; }
}
