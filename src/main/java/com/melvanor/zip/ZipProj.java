/*
 * Builds a zip of every file under the project folder. list first walks the tree depth-first, so
 * the progress total is known before writing starts. run then writes each file as an entry named
 * by its path relative to the folder, with '/' as separator. A message gives the file count, or
 * the I/O error.
 */
package com.melvanor.zip;

import com.melvanor.util.ESMsg;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;
import com.melvanor.util.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a project folder, its movies and their resources, with the paths below the folder, into an
 * archive; the archive itself is left out when it lies in the folder.
 */
public class ZipProj implements Runnable {
	File archive, project;

	public ZipProj(File archive, File project) {
		this.archive = archive;
		this.project = project;
	}

	public void run() {
		ArrayList files = new ArrayList();
		list(project, files);
		Progress progress = new Progress(files.size());
		try {
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(archive));
			// Skips the folder path and one separator: for project /home/p (length 7), start is 8,
			// so /home/p/a/b.txt becomes a/b.txt.
			int start = project.getAbsolutePath().length() + 1;
			for (int i = 0; i < files.size(); i++) {
				File f = (File)files.get(i);
				// Only files get entries; folders appear only through their files' paths, so empty
				// folders are not kept.
				zos.putNextEntry(new ZipEntry(f.getAbsolutePath().substring(start).replace(File.separatorChar, '/')));
				ESUtils.copyFileToStream(f, zos);
				progress.inc();
			}
			zos.close();
			progress.dispose();
			new ESMsg(archive.getName() + ": " + files.size() + " files");
		}
		catch (IOException e) {
			progress.dispose();
			new ESZap("Error zipping project: " + e.getMessage());
		}
	}

	void list(File dir, ArrayList files) {
		File[] fa = dir.listFiles();
		// listFiles gives null for a non-folder or an unreadable one, which then adds nothing.
		if (fa == null) return;
		for (int i = 0; i < fa.length; i++) {
			// Absolute paths are compared so the archive being written is kept out of its own
			// contents however its path was given.
			if (fa[i].isDirectory()) list(fa[i], files);
			else if (!fa[i].getAbsoluteFile().equals(archive.getAbsoluteFile())) files.add(fa[i]);
		}
	}
}
