/*
 * Builds the Help menu and handles its items: documentation, the about box, diagnostics copied to
 * the system clipboard, converting an older movie file into a zip, and reloading default
 * preferences. While FileManager.r() is false, it also offers a registration page address and an
 * end user code entry. The menu is its own listener and its own clipboard owner, and
 * actionPerformed picks the branch by comparing the event source against the item fields. The
 * registration items are added last so that, once a code is accepted, removing the final three
 * components takes them and their separator away.
 */
package com.melvanor.menu;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.FileManager;
import com.melvanor.Prefs;
import com.melvanor.action.OpenAction;
import com.melvanor.util.ESLongMsg;
import com.melvanor.util.ESMsg;
import com.melvanor.util.ESQ;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.GetText;
import com.melvanor.util.HelpBox;
import com.melvanor.util.LicenseBox;
import com.melvanor.zip.ZipUtils;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
  * Help menu for MelvaNor
  */
public class HelpMenu
extends JMenu
implements ActionListener, CSConst, ClipboardOwner {
  /**
   * Address placed on the system clipboard by the registration page item; nothing here opens it.
   */
  String href =
    "https://order.kagi.com/cgi-bin/store.cgi?storeID=STORE_ID&&"; //$NON-NLS-1$
  // Sub items
  JMenuItem doc;
  JMenuItem about;
  JMenuItem diagnostics;
  JMenuItem convert;
  JMenuItem reg;
  JMenuItem prefs;
  /**
   * reg and regpage stay null when the constructor skips them, so the source comparisons in
   * actionPerformed never match them.
   */
  JMenuItem regpage;

  /** Constructor */
  public HelpMenu() {
    super(ESUtils.getString("help")); //$NON-NLS-1$
    setIcon(new ImageIcon(ESUtils.getImageURL("help16.gif"))); //$NON-NLS-1$
    add(doc = ESUtils.getMI(ESUtils.getString("documentation"), this, "information16.gif")); //$NON-NLS-1$
    add(about = ESUtils.getMI(ESUtils.getString("about.box"), this, "about16.gif")); //$NON-NLS-1$
    add(diagnostics = ESUtils.getMI(ESUtils.getString("diagnostics"), this, "diagnostic.gif")); //$NON-NLS-1$
    add(convert = ESUtils.getMI("Convert old .csm file", this, "convert.gif")); //$NON-NLS-1$
    add(prefs = ESUtils.getMI("Reload default settings", this, "reloadprops.gif")); //$NON-NLS-1$
    // Add registration item if not registered
    if (!FileManager.r()) {
      // The separator and both registration items must stay the last three components, because a
      // successful code entry removes exactly those by position.
      addSeparator();
      add(regpage = ESUtils.getMI("Registration web page", this, "regpage.gif")); //$NON-NLS-1$
      add(reg = ESUtils.getMI("Enter end user code", this, "register.gif")); //$NON-NLS-1$
    }
  }

  /**
   * Required by ClipboardOwner; losing the clipboard to another owner needs no action.
   */
  public void lostOwnership(Clipboard c, Transferable t) {}

  public void actionPerformed(ActionEvent ae) {
    JMenuItem source = (JMenuItem) ae.getSource();
    if (source == doc) {
      new HelpBox();
    } else if (source == diagnostics) {
      // Each entry becomes one display line; a system property that is not set prints as null
      // through string concatenation.
      String[] msg = {
        "Diagnostic information", //$NON-NLS-1$
        "Product: "+ESUtils.getProductName(), //$NON-NLS-1$
        "Java VM version: "+System.getProperty("java.version"), //$NON-NLS-1$
        "Java vendor: "+System.getProperty("java.vendor"), //$NON-NLS-1$
        "Classpath: "+System.getProperty("java.class.path"), //$NON-NLS-1$
        "User home: "+System.getProperty("user.home"), //$NON-NLS-1$
        "Total memory: "+Runtime.getRuntime().totalMemory(), //$NON-NLS-1$
        "OS: "+System.getProperty("os.name")+"  Version: "+System.getProperty("os.version")    , //$NON-NLS-1$ //$NON-NLS-2$
        "User region: '"+System.getProperty("user.region")+"'", //$NON-NLS-1$ //$NON-NLS-2$
        "User timezone: '"+System.getProperty("user.timezone")+"'", //$NON-NLS-1$ //$NON-NLS-2$
        "User language: '"+System.getProperty("user.language")+"'", //$NON-NLS-1$ //$NON-NLS-2$
        "User name: '"+System.getProperty("user.name")+"'", //$NON-NLS-1$ //$NON-NLS-2$
        "Char/Byte encoding: "+System.getProperty("file.encoding"), //$NON-NLS-1$

      };
      new ESLongMsg("diagnostic.gif", ESUtils.getString("diagnostics"), msg); //$NON-NLS-1$ //$NON-NLS-2$
      // The same lines are joined with newlines and handed to the system clipboard, with this menu
      // as owner, so the user can paste the report.
      StringBuffer sb = ESUtils.getBuffer();
      for (int i = 0; i < msg.length; i++) {
        sb.append(msg[i]).append('\n');
      }
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      StringSelection contents = new StringSelection(sb.toString());
      clipboard.setContents(contents, this);
      new ESMsg("The diagnostic info has been copied to the system clipboard ready for pasting"); //$NON-NLS-1$
    } else if (source == about) {
      new ESLongMsg("about.gif", ESUtils.getString("about.box"),
        new String[] {"MelvaNor is written by Alex Sample who",
          "can be contacted at author@mail.example",
          "It is protected by international copyright laws"}); //$NON-NLS-1$
    } else if (source == prefs) {
        Prefs.reloadPrefs();
        return;
    } else if (source == convert) {
      // If no file is chosen, getMovieFile returns null; a file already in zip format is left
      // untouched.
      File file = OpenAction.getMovieFile();
      if (file == null) return;
      if (ZipUtils.isZipFormat(file)) {
        new ESMsg("This file is already converted !");
        return;
      }
      try {
        // Open the old file
        FileInputStream fis = new FileInputStream(file);
        // Write it into a temporary zip file
        File newFile = File.createTempFile("CSF#","tmp", FileManager.TEMP);
        // The whole old file becomes the single MOVIE_DATA entry of a temporary zip before the
        // user is asked anything.
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(newFile));
        ZipEntry entry = new ZipEntry(MOVIE_DATA);
        zos.putNextEntry(entry);
        ESUtils.copyStreams(fis, zos);
        fis.close();
        // Ask user if file should be saved
        if (ESQ.ask("Perform conversion, overwriting existing file?")) {
          // Get the resource directory, if any
          File rdir = new File(file.getParent(),ESUtils.getPrefix(file.getName())+RESOURCES_SUFFIX);
          // Move the resource files to the zipfile
          if (rdir.exists()) {
            // Each file of the resource folder, named from the movie's prefix plus
            // RESOURCES_SUFFIX, goes in flat under its own name; for example, a folder holding
            // a.gif and b.wav adds entries a.gif and b.wav beside MOVIE_DATA.
            File[] files = rdir.listFiles();
            for (int i = 0; i < files.length; i++) {
              entry = new ZipEntry(files[i].getName());
              zos.putNextEntry(entry);
              fis = new FileInputStream(files[i]);
              ESUtils.copyStreams(fis, zos);
              fis.close();
            }
          }
          // The zip must be closed before the move, or the moved file would be incomplete.
          zos.close();
          // Put the zip in place of the old .csm file, also from a temp folder on another drive;
          // a failure throws and keeps the old file and its resources
          ESUtils.moveFile(newFile, file);
          // Delete the resources tree, work done
          ESUtils.deleteTree(rdir, true);
        }
      } catch (Exception re) {
        // Any failure while copying, zipping, moving or deleting ends here with one generic
        // message.
        new ESZap("Error reading file");
      }
    } else if (source == regpage) {
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      StringSelection contents = new StringSelection(href);
      clipboard.setContents(contents, this);
      new ESMsg("The registration web address is copied into your clipboard, open your browser and paste this into the address line");
    } else if (source == reg) {
      // A fresh Frame carrying the app logo parents the license box; declining the license ends
      // the action before any code is asked for.
      Frame f = new Frame();
      f.setIconImage(AppWindow.getLogo());
      if (LicenseBox.ask(f, "license") == false) return;
      String num = GetText.ask("Enter code");
      if (ESUtils.r(num, 255722168L)) {
        // The accepted code is written out first, and only then is the menu changed.
        FileManager.writeR(num);
        new ESMsg("Code accepted! Make a note of the code in case of hardware failure.");
        // With z components, indexes z-1, z-2 and z-3 are the enter-code item, the page item and
        // the separator; removing from the end keeps the lower indexes valid.
        int z = getMenuComponentCount();
        remove(z-1);
        remove(z-2);
        remove(z-3);
        // The header and the window are refreshed after the menu change.
        AppWindow.setHeader();
        AppWindow.refresh();
      } else {
        new ESMsg("Incorrect code");
      }
    }
  }
}
