/*
 * Defines what every layer effect offers: a display name, creation and editing through the user,
 * painting at a given time, and writing and reading its data as streams.
 */
package com.melvanor.effect;

import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public interface Effect {
  public String getName();
  public void create();
  public void edit();
  public void paintComps(Graphics g, int time);
  public void code(DataOutputStream dos, boolean html, ArrayList devices)
   throws IOException;
  public void decode(String name, DataInputStream dis) throws IOException;
}
