package com.melvanor.menu;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.FileManager;
import com.melvanor.Prefs;
import com.melvanor.build.Build504i;
import com.melvanor.build.BuildApplet;
import com.melvanor.build.BuildH3g;
import com.melvanor.build.BuildIappli;
import com.melvanor.build.BuildJPhone;
import com.melvanor.build.BuildKDDI;
import com.melvanor.build.BuildMidlet;
import com.melvanor.build.BuildNokia;
import com.melvanor.build.BuildNokia40;
import com.melvanor.build.BuildVfone;
import com.melvanor.util.CreateProgress;
import com.melvanor.util.ESMsg;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.Errors;
import com.melvanor.util.TextAreaDisplay;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
  * Emulator menu for MelvaNor
  */
public class EmulatorMenu
extends JMenu
implements ActionListener, CSConst, Runnable {
  // Sub items
  static JMenuItem browser;
  static JMenuItem midlet;
  static JMenuItem nokia;
  static JMenuItem nokia40;
  static JMenuItem imode;
  static JMenuItem i_504i;
  static JMenuItem kddi;
  static JMenuItem jphone;
  static JMenuItem vfone;
  static JMenuItem h3g;
  static JMenuItem prefs;
  /** Own reference */
  static EmulatorMenu handle;
  /** Message buffer */
  StringBuffer msb;
  /** Error buffer */
  StringBuffer esb;
  /** Msgs.txt prefix */
  String msgsTxt = ESUtils.getString2("msgs.txt")+"\n"; //$NON-NLS-1$
  /** Errors.txt prefix */
  String errorsTxt = ESUtils.getString2("errors.txt")+"\n"; //$NON-NLS-1$
  /** Saves the emulator command */
  String exe;
  /** true if currently emulating */
  static boolean emulating;
  

  /** Constructor */
  public EmulatorMenu() {
    super(ESUtils.getString("emulate")); //$NON-NLS-1$
    // The static handle lets setState reach this menu, so setState must not be called before the
    // menu is constructed.
    handle = this;
    setIcon(new ImageIcon(ESUtils.getImageURL("emulate.gif"))); //$NON-NLS-1$
    add(midlet = ESUtils.getMI(ESUtils.getString("midlet.em"), this, "midlet.gif")); //$NON-NLS-1$
    add(nokia = ESUtils.getMI(ESUtils.getString("nokia.em"), this, "nokia.gif")); //$NON-NLS-1$
    add(nokia40 = ESUtils.getMI(ESUtils.getString("nokia40.em"), this, "nokia40.gif")); //$NON-NLS-1$
    add(vfone = ESUtils.getMI(ESUtils.getString("vfone.em"), this, "vfone.gif")); //$NON-NLS-1$
    add(h3g = ESUtils.getMI(ESUtils.getString("h3g.em"), this, "h3g.gif")); //$NON-NLS-1$
    add(imode = ESUtils.getMI(ESUtils.getString("503i.em"), this, "503i.gif")); //$NON-NLS-1$
    add(i_504i = ESUtils.getMI(ESUtils.getString("504i.em"), this, "504i.gif")); //$NON-NLS-1$
    add(kddi = ESUtils.getMI(ESUtils.getString("kddi.em"), this, "kddi.gif")); //$NON-NLS-1$
    add(jphone = ESUtils.getMI(ESUtils.getString("jphone.em"), this, "jphone.gif")); //$NON-NLS-1$
    add(browser = ESUtils.getMI(ESUtils.getString("applet.em"), this, "applet.gif")); //$NON-NLS-1$
    addSeparator();
    add(prefs = ESUtils.getMI(ESUtils.getString("prefs.em"), this, "preferences.gif")); //$NON-NLS-1$
    // checkPref works on the static items, so it has to run after every item above exists.
    checkPref();
  }

  /**
    * Return true if currently emulating
    * @return True if emulating
    */
  public static boolean isEmulating() {
    return emulating;
  }

  /**
    * Enable menu. Binary switch.
    * @param state true to enable menu
    */
  public static void setState(boolean state) {
    handle.setEnabled(state);
  }

  /**
    * Checks the state of preferences and configures the menu
    */
  public static void checkPref() {
    // An emulator item is enabled only when its preference holds a command; an empty preference
    // greys it out. Call this again whenever those preferences change.
    if (Prefs.get("midlet.em").equals("")) { //$NON-NLS-1$
      midlet.setEnabled(false);
    } else {
      midlet.setEnabled(true);
    }
    if (Prefs.get("nokia.em").equals("")) { //$NON-NLS-1$
      nokia.setEnabled(false);
    } else {
      nokia.setEnabled(true);
    }
    if (Prefs.get("nokia40.em").equals("")) { //$NON-NLS-1$
      nokia40.setEnabled(false);
    } else {
      nokia40.setEnabled(true);
    }
    if (Prefs.get("503i.em").equals("")) { //$NON-NLS-1$
      imode.setEnabled(false);
    } else {
      imode.setEnabled(true);
    }
    if (Prefs.get("504i.em").equals("")) { //$NON-NLS-1$
      i_504i.setEnabled(false);
    } else {
      i_504i.setEnabled(true);
    }
    if (Prefs.get("kddi.em").equals("")) { //$NON-NLS-1$
      kddi.setEnabled(false);
    } else {
      kddi.setEnabled(true);
    }
    if (Prefs.get("jphone.em").equals("")) { //$NON-NLS-1$
      jphone.setEnabled(false);
    } else {
      jphone.setEnabled(true);
    }
    if (Prefs.get("h3g.em").equals("")) { //$NON-NLS-1$
      h3g.setEnabled(false);
    } else {
      h3g.setEnabled(true);
    }
    if (Prefs.get("vfone.em").equals("")) { //$NON-NLS-1$
      vfone.setEnabled(false);
    } else {
      vfone.setEnabled(true);
    }
    if (Prefs.get("applet.em").equals("")) { //$NON-NLS-1$
      browser.setEnabled(false);
    } else {
      browser.setEnabled(true);
    }
  }

  /**
   * Builds the current app into the temp directory for the chosen target and then runs the
   * emulator on a separate thread. The preferences item opens the dialog instead.
   */
  public void actionPerformed(ActionEvent ae) {
    JMenuItem source = (JMenuItem) ae.getSource();
    if (source == prefs) {
      new EmulatorDialog();
      return;
    }
    String appName = AppWindow.getCurrentName();
    File temp = FileManager.getTempDir();
    // The temp directory and the error list are cleared first, so files and errors from an earlier
    // build are not picked up by this one.
    FileManager.clearTemp();
    Errors.reset();
    // The emulating flag covers only the build phase. It is cleared before the emulator thread
    // starts.
    emulating = true;
    // This is the emulator command
    try {
      if (source == midlet) {
        BuildMidlet.create(temp);
        if (hasErrors(ESUtils.getString("midlet"))) return; //$NON-NLS-1$
        exe = getExe("midlet.em", temp, appName, ".jad", "", false); //$NON-NLS-1$

      }
      if (source == nokia) {
        BuildNokia.create(temp);
        if (hasErrors(ESUtils.getString("nokia"))) return; //$NON-NLS-1$
        exe = getExe("nokia.em", temp, appName, ".jad", "", false); //$NON-NLS-1$

      }
      if (source == nokia40) {
        BuildNokia40.create(temp);
        if (hasErrors(ESUtils.getString("nokia40"))) return; //$NON-NLS-1$
        exe = getExe("nokia40.em", temp, appName, ".jad", "", false); //$NON-NLS-1$

      }
      if (source == h3g) {
        BuildH3g.create(temp);
        if (hasErrors(ESUtils.getString("h3g"))) return; //$NON-NLS-1$
        exe = getExe("h3g.em", temp, appName, ".jad", "", false); //$NON-NLS-1$

      } else if (source == imode) {
        BuildIappli.create(temp);
        if (hasErrors(ESUtils.getString("503i"))) return; //$NON-NLS-1$
        exe = getExe("503i.em", temp, appName, ".jam", "", false); //$NON-NLS-1$

      } else if (source == i_504i) {
        Build504i.create(temp);
        if (hasErrors(ESUtils.getString("504i"))) return; //$NON-NLS-1$
        exe = getExe("504i.em", temp, appName, ".jam", "", false); //$NON-NLS-1$

      } else if (source == kddi) {
        BuildKDDI.create(temp);
        if (hasErrors(ESUtils.getString("kddi"))) return; //$NON-NLS-1$
        exe = getExe("kddi.em", temp, appName, ".kjx", "", false); //$NON-NLS-1$

      } else if (source == jphone) {
        BuildJPhone.create(temp);
        if (hasErrors(ESUtils.getString("jphone"))) return; //$NON-NLS-1$
        exe = getExe("jphone.em", temp, appName, ".jad", "", false); //$NON-NLS-1$

      }
      if (source == vfone) {
        BuildVfone.create(temp);
        if (hasErrors(ESUtils.getString("vfone"))) return; //$NON-NLS-1$
        exe = getExe("vfone.em", temp, appName, ".jad", "", false); //$NON-NLS-1$

      } else if (source == browser) {
        BuildApplet.create(temp);
        if (hasErrors(ESUtils.getString("applet"))) return; //$NON-NLS-1$
        // Applets get a "file:/" prefix and forward slashes. For example, with the preference
        // "browser " and the path C:\t\App.html, the command is "browser file:/C:/t/App.html".
        exe = getExe("applet.em", temp, appName, ".html", "file:/", true); //$NON-NLS-1$

      }
    } catch (IOException ioe) {
      new ESZap(ESUtils.getString2("create.error")+':'+ioe.getMessage()); //$NON-NLS-1$
      emulating = false;
      return;
    }
    emulating = false;
    // Launch thread to execute emulator
    new Thread(this).start();
  }

  /**
    * Runs the emulator
    */
  public void run() {
    // Run emulator
    try {
      // Output option: 0 shows nothing, 1 shows messages, 2 shows errors, 3 shows both.
      int option = Prefs.getInt("em.option"); //$NON-NLS-1$
      // Create output buffers if necessary
      if (msb == null) {
        // The buffers are created on first use and then emptied and reused on later runs.
        msb = new StringBuffer(600);
        esb = new StringBuffer(300);
      } else {
        msb.setLength(0);
        esb.setLength(0);
      }
      // Execute the emulator
      msb.append(exe).append('\n');
      // Runtime.exec(String) splits the command on whitespace, so a path containing spaces becomes
      // several arguments.
      Process proc = Runtime.getRuntime().exec(exe);
      // Both process streams are read to their end, the errors on a thread of their own, so the
      // emulator never waits on a full pipe; with option 0 nothing is shown.
      BufferedReader out = new BufferedReader(new InputStreamReader(proc.getInputStream()));
      final BufferedReader err = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
      Thread errors = new Thread() {
        public void run() {
          try {
            String str;
            while ((str = err.readLine()) != null) {
              esb.append(str).append('\n');
            }
          } catch (IOException e) {
          }
        }
      };
      errors.start();
      String str;
      while ((str = out.readLine()) != null) {
        msb.append(str).append('\n');
      }
      errors.join();
      out.close();
      err.close();
      // Waiting happens after the streams are drained, so the collected output is complete
      // before it is shown.
      proc.waitFor();
      // Only create text buffer if it will be used
      if (option > 0) {
        StringBuffer mbuf = new StringBuffer();
        switch (option) {
          case 0: {
            return;
          }
          case 1: {
            if (msb.length() == 0) {
              return;
            }
            // A heading is placed in front of the text only when there is output, and an empty
            // buffer shows no window.
            msb.insert(0, msgsTxt); //$NON-NLS-1$
            mbuf = msb;
            break;
          }
          case 2: {
            if (esb.length() == 0) {
              return;
            }
            esb.insert(0, errorsTxt); //$NON-NLS-1$
            mbuf = esb;
            break;
          }
          case 3: {
            if (msb.length() == 0 && esb.length() == 0) {
              return;
            }
            if (msb.length() > 0) {
              msb.insert(0, msgsTxt); //$NON-NLS-1$
              mbuf.append(msb).append("\n"); //$NON-NLS-1$
            }
            if (esb.length() > 0) {
              esb.insert(0, errorsTxt); //$NON-NLS-1$
              mbuf.append(esb);
            }
            break;
          }
        }
        // No window appears when the chosen streams produced no text.
        if (mbuf.length() > 0) {
          new TextAreaDisplay(ESUtils.getString2("em.output"), mbuf.toString()); //$NON-NLS-1$
        }
      }
    } catch (Exception e) {
      // Any failure while launching or reading is reported with the full command, followed by a
      // hint to check the settings.
      new ESZap(ESUtils.getString2("exe.error")+" '"+exe+"'"); //$NON-NLS-1$
      new ESMsg(ESUtils.getString2("em.check")); //$NON-NLS-1$
    }
  }

  /**
   * Closes the build progress display and returns true when build errors were found and shown. The
   * caller then skips launching.
   */
  boolean hasErrors(String type) {
    // Notify that creation process is now complete
    (new CreateProgress(20, 10, " "+ESUtils.getString("create.progress")+" "+type)).close(); //$NON-NLS-1$
    // Display build errors if any found
    return Errors.display();
  }

  /**
    * Returns the .exe path and filename to run.
    * The prefix is placed between the .em command and the filename to execute.
    * If useSlashes is true, the path seperator is replaced with a slash.
    */
  String getExe(String subject, File path, String filename, String extension, String prefix, boolean useSlashes) {
    // No separator is added between the preference and the path. For example, the preference "emu
    // -Xdescriptor:" with /tmp and "Game" plus ".jad" gives "emu -Xdescriptor:/tmp/Game.jad".
    String str = new File(path, filename+extension).getAbsolutePath();
    if (useSlashes) str = str.replace(File.separatorChar, '/');
    return Prefs.get(subject)+prefix+str;
  }
}
