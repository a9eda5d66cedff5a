/*
 * Checks that the file is a zip archive and asks the user for a target folder. It then writes each
 * entry of the archive below that folder, counting entries on a progress bar. A closing message
 * reports success or the I/O error.
 */
package com.melvanor.zip;

import com.melvanor.AppWindow;
import com.melvanor.FileManager;
import com.melvanor.Prefs;
import com.melvanor.util.ESMsg;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a project archive into the folder the user picks, starting from "zip.dir".
 */
public class UnZipProj implements Runnable {
	File archive;

	public UnZipProj(File archive) {
		this.archive = archive;
	}

	public void run() {
		if (!ZipUtils.isZipFormat(archive)) {
			new ESZap(archive.getName() + " is not a project archive");
			return;
		}
		String s = Prefs.get("zip.dir");
		File dir = AppWindow.getDir("Select directory to unzip the project into",
			s.equals("") ? FileManager.getCurrentDir() : new File(s));
		// A null folder ends the run with nothing extracted.
		if (dir == null) return;
		Progress progress = null;
		try {
			ZipFile zf = new ZipFile(archive);
			// The total is the entry count, and each entry, folder or file, counts one step, so
			// the bar fills exactly.
			progress = new Progress(zf.size());
			Enumeration en = zf.entries();
			while (en.hasMoreElements()) {
				ZipEntry e = (ZipEntry)en.nextElement();
				File f = new File(dir, e.getName());
				if (e.isDirectory()) f.mkdirs();
				else {
					// Parents are created here because an archive need not list folder entries
					// before the files inside them.
					f.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(f);
					ESUtils.copyStreams(zf.getInputStream(e), out);
					out.close();
				}
				progress.inc();
			}
			zf.close();
			progress.dispose();
			new ESMsg(archive.getName() + " unzipped into " + dir.getPath());
		}
		catch (IOException e) {
			// Progress is still null when opening the archive fails, hence the check.
			if (progress != null) progress.dispose();
			new ESZap("Error unzipping project: " + e.getMessage());
		}
	}
}
