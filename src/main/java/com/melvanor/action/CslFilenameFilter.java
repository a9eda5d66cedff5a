package com.melvanor.action;

import java.io.File;

/**
 * A simple filter which passes filenames that end with the ".csl"
 * extension, and rejects all other filenames.
 */
class CslFilenameFilter implements java.io.FilenameFilter {

  /**
   * The owner is kept but never consulted.
   */
  private final OpenLayerAction owner;

  CslFilenameFilter(OpenLayerAction owner) {
    this.owner = owner;
  }

  public boolean accept(File directory, String name) {
    // The match is case-sensitive, so ".CSL" is rejected.
    if (name.endsWith(".csl"))
      return true;
    else
      return false;
  }
}
