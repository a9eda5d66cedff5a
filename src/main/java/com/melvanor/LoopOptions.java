/*
 * Builds a panel for choosing what happens at the end of the movie: exit, loop, or jump to another
 * movie. The three checkboxes share one ButtonGroup, so only one is ever selected. A read-only
 * text field shows the chosen movie's file name. All widgets and the file name are static fields,
 * so the static setters and getters act on the most recently built panel and need one built before
 * they are called. An in-jar/on-server pair is created and grouped but never added to the panel.
 */
package com.melvanor;

import com.melvanor.util.ESUtils;
import com.melvanor.util.VerticalLayout;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

class LoopOptions extends JPanel implements ActionListener, CSConst {

  static JCheckBox noloop;
  static JCheckBox loop;
  static JCheckBox movie;
  static JCheckBox injar;
  static JCheckBox onserver;
  static JTextField jtf;
  /**
   * Holds only the file's name, not its path, and is emptied by movieOff.
   */
  static String movieFile;

  LoopOptions() {
    setLayout(new VerticalLayout(1));
    setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ESUtils.getString("loop.options")));
    ButtonGroup group = new ButtonGroup();
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 6, 1));
    panel.add(noloop = new JCheckBox(ESUtils.getString("exit")));
    group.add(noloop);
    noloop.addActionListener(this);
    noloop.setSelected(true);
    panel.add(loop = new JCheckBox(ESUtils.getString("loop")));
    group.add(loop);
    loop.addActionListener(this);
    add(panel);
    JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 1));
    panel1.add(movie = new JCheckBox(ESUtils.getString("jump.to")));
    group.add(movie);
    movie.addActionListener(this);
    panel1.add(jtf = new JTextField(10));
    jtf.setEditable(false);
    add(panel1);

    // the in-jar / on-server choices are created but not shown
    JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 1));
    injar = new JCheckBox(ESUtils.getString("in.jar"));
    onserver = new JCheckBox(ESUtils.getString("on.server"));
    ButtonGroup where = new ButtonGroup();
    where.add(injar);
    where.add(onserver);

  }

  /**
   * Choosing "jump to" opens a movie file choice through FileManager. A null result falls back to
   * the exit option. Any other button clears the movie choice.
   */
  public void actionPerformed(ActionEvent ae) {

    if (ae.getSource() == movie) {
      File file = FileManager.getMovieFile();
      if (file == null) {
        setAction(NOLOOP, "", INJAR);
      }
      else {
        movieFile = file.getName();
        movieOn(movieFile, INJAR);
      }
    }
    else {
      movieOff();
    }
  }

  /**
   * Also reselects and disables in-jar, so getInjar returns INJAR whenever no movie is set.
   */
  static void movieOff() {
    movieFile = "";
    jtf.setText("");
    jtf.setBackground(Color.lightGray);
    injar.setSelected(true);
    injar.setEnabled(false);
    onserver.setEnabled(false);
  }

  // injar: INJAR selects "in jar", anything else "on server"
  static void movieOn(String filename, int injar) {
    jtf.setBackground(Color.white);
    jtf.setText(filename);
    LoopOptions.injar.setEnabled(true);
    onserver.setEnabled(true);
    if (injar == INJAR) {
      LoopOptions.injar.setSelected(true);
    }
    else {
      onserver.setSelected(true);
    }
  }

  // type: NOLOOP exits, LOOP loops, MOVIE jumps to the movie
  static void setAction(int type, String filename, int injar) {
    // Clearing first means switching away from MOVIE leaves no stale file name or enabled location
    // choices.
    movieOff();
    if (type == NOLOOP) {
      noloop.setSelected(true);
    }
    else if (type == LOOP) {
      loop.setSelected(true);
    }
    else if (type == MOVIE) {
      movie.setSelected(true);
      movieFile = filename;
      movieOn(movieFile, injar);
    }
  }

  /**
   * Falls back to NOLOOP when neither loop nor movie is selected.
   */
  static int getAction() {
    if (loop.isSelected()) {
      return LOOP;
    }
    if (movie.isSelected()) {
      return MOVIE;
    }
    return NOLOOP;
  }

  /**
   * Returns "" unless the movie option is selected, even if movieFile still holds a name.
   */
  static String getMovieString() {
    if (!movie.isSelected()) {
      return "";
    }
    return movieFile;
  }

  /**
   * Returns INJAR for in jar and ONSERVER otherwise, the values movieOn and setAction expect.
   */
  static int getInjar() {
    if (injar.isSelected()) {
      return INJAR;
    }
    return ONSERVER;
  }
}
