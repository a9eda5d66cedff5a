/*
 * Holds the karaoke text options (text, highlight and background colors, X and Y offsets, font,
 * step size and start value) in static widgets built when the class loads. The constructor only
 * lays these shared widgets out, so the values belong to the class rather than to a panel.
 * KaraokeFrame seeds them from the movie through the static setters, and other code reads them
 * back through the getters.
 */
package com.melvanor.karaoke;

import com.melvanor.CSConst;
import com.melvanor.CSFont;
import com.melvanor.edit.CSFontChooser;
import com.melvanor.edit.CSFontListener;
import com.melvanor.util.ColorDialog;
import com.melvanor.util.Dummy;
import com.melvanor.util.NumberBox;
import com.melvanor.util.VerticalLayout;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class OptionEdit extends JPanel implements CSFontListener,CSConst {
   static CSFontChooser csfc;
   static NumberBox xpos;
   static NumberBox ypos;
   static NumberBox start;
   static NumberBox stepSize;
   static ColorDialog txtcol;
   static ColorDialog hlight;
   static ColorDialog bgcol;

   static {
      // Builds the widgets when the class loads, so they exist before any constructor or static
      // accessor uses them.
      init();
   }

   public OptionEdit() {
      super();
      setLayout(new VerticalLayout());
// font and color
      add(new Dummy(3));
      JPanel tempPanel = new JPanel(new GridLayout(1,2));
      tempPanel.add(txtcol);
      tempPanel.add(hlight);
      add(tempPanel);
      add(bgcol);
// offset
      tempPanel = new JPanel(new GridLayout(1,2));
      tempPanel.add(xpos);
      tempPanel.add(ypos);
      add(tempPanel);
// font
      add(csfc);
      // Registers this panel so that font choices reach the lyric editor through fontChanged.
      csfc.setCSFontListener(this);
// timing
      add(stepSize);
      add(start);
   }

   /**
    * Passes the chosen font to TextEdit so the lyric text is shown in it.
    */
   public void fontChanged(CSFont font) {
      TextEdit.setCSFont(font);
   }

   /**
    * Creates fresh widgets with defaults of red highlight, black text and white background.
    * Calling it again replaces the widgets the accessors use, but not those already added to a
    * panel.
    */
   public static void init() {
      xpos = new NumberBox("X offset",0,100,1,2);
      ypos = new NumberBox("Y offset",0,100,1,15);
      hlight = new ColorDialog("Highlight Color");
      hlight.setChosenColor(Color.red);
      txtcol = new ColorDialog("Text color");
      txtcol.setChosenColor(Color.black);
      bgcol = new ColorDialog("Background color");
      bgcol.setChosenColor(Color.white);
      csfc = new CSFontChooser("Text font",null);
      stepSize = new NumberBox("Frame time (millis)",1,10000,1,250);
      start = new NumberBox("Starting frame number",1,100,1,1);
   }

   public static Color getBGroundColor() { return bgcol.getChosenColor(); }

   public static void setBGroundColor(Color c) { bgcol.setChosenColor(c); }

   public static Color getHlightColor() { return hlight.getChosenColor(); }

   public static void setHlightColor(Color c) { hlight.setChosenColor(c); }

   public static Color getTxtColor() { return txtcol.getChosenColor(); }

   public static void setTxtColor(Color c) { txtcol.setChosenColor(c); }

   public static int getXPos() { return xpos.getValue(); }

   public static void setXPos(int val) { xpos.setValue(val); }

   public static int getYPos() { return ypos.getValue(); }

   public static void setYPos(int val) { ypos.setValue(val); }

   public static com.melvanor.CSFont getCSFont() { return csfc.getCSFont(); }

   public static void setCSFont(com.melvanor.CSFont csf) { csfc.setCSFont(csf); }

   /**
    * KaraokeFrame passes the time of the first non-deleted PLAY_SOUND event, which is stored in
    * the box labelled as the starting frame number.
    */
   public static void setStartTime(int start) {
      OptionEdit.start.setValue(start);
   }

   public static int getStartTime() {
      return OptionEdit.start.getValue();
   }

   public static void setStepSize(int step) {
      OptionEdit.stepSize.setValue(step);
   }

   public static int getStepSize() {
      return OptionEdit.stepSize.getValue();
   }
}
