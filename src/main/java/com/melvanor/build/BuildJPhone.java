/*
 * Builds a JPhone application as a jar plus a descriptor. The jar is assembled in a temporary file
 * in a fixed order: manifest, classes from "jphone/", the generated movie data under
 * JAR_DATA_FILE, jump files, resource files and the MIDlet icon. It is then moved to destDir as
 * appName.jar. The manifest and the jad take the icon from the current Movie and the vendor from
 * CreateOptions, and add MIDlet-Network only when JumpUtils.serverReferenced() is true.
 */
package com.melvanor.build;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.CreateOptions;
import com.melvanor.FileManager;
import com.melvanor.Movie;
import com.melvanor.util.ESUtils;
import com.melvanor.util.Errors;
import com.melvanor.zip.Resource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class handles all the neccessary steps to create
 * a JPhone app.
 * 
 */
public class BuildJPhone implements CSConst {

	public static void create(File destDir) throws IOException {

		// The target is set on CSXWriter before any entry is written, ahead of the writeCSX call
		// below.
		CSXWriter.setTargetPhone(JPHONE);

		BuildUtils.clear();

		String appName = AppWindow.getCurrentName();

		//create jar
		File fTemp = FileManager.getTempFile();
		// out and zos share one stream, so writeCSX and JumpUtils write into whichever entry is
		// open, and closing out also closes zos, which finishes the jar.
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(fTemp));
		DataOutputStream out = new DataOutputStream(zos);

		//add the manifest first
		addManifest(zos, appName);

		//add classes
		BuildUtils.addClasses(zos, "jphone/");

		//jumps
		JumpUtils.on(appName, JAR_DATA_FILE);

		// The generated movie data goes into the data entry, matching the name given to
		// JumpUtils.on.
		ZipEntry e = new ZipEntry(JAR_DATA_FILE);
		zos.putNextEntry(e);
		//write classes
		CSXWriter.writeCSX(new Picked(AppWindow.getCurrentFile(),
				true), out, null);

		//jump files 
		JumpUtils.addFiles(out, zos, destDir);

		//add resource files 
		BuildUtils.addResourceFiles(zos, MIDLET, destDir);

		//icon file
		BuildUtils.addZipFile(zos, Movie.getCurrent().getMidletIcon());

		//finish jar
		out.close();

		if (JumpUtils.serverReferenced()) {
			if (Movie.getCurrent().getCodeBase().equals("")) {
				// A missing codebase only records an error, and the jar and jad are still written.
				Errors.add(ESUtils.getString2("no.codebase"));
			}
		}

		//output jar
		File dest = new File(destDir, appName + ".jar");
		// The finished jar replaces an old one, also from a temp folder on another drive; a failure
		// throws before the descriptor is written.
		ESUtils.moveFile(fTemp, dest);

		//jad file
		File jad = new File(destDir, appName + ".jad");
		// dest.length() is read after the move, so MIDlet-Jar-Size is the size of the delivered
		// jar.
		createJad(jad, appName, dest.length());

	}

	/**
	 * Creates the jad file.
	 */
	static void createJad(File pJad, String appName, long jarSize) throws IOException {

		StringBuffer contents = ESUtils.getBuffer();

		// MIDlet-1 holds the name, the icon path and the class CS; app "Demo" with icon "i.png"
		// gives "MIDlet-1: Demo , /i.png , CS", and without an icon "Demo , , CS".
		contents.append("MIDlet-1: ").append(appName).append(" ,");
		Resource icon = Movie.getCurrent().getMidletIcon();
		if (icon != null) {
			contents.append(" /").append(icon.getName());
		}
		contents.append(" , CS");

		contents.append("\r\n").append("MIDlet-Name: ").append(appName);
		contents.append("\r\n").append("MIDlet-Jar-URL: ")
				.append(appName).append(".jar");
		contents.append("\r\n").append("MIDlet-Jar-Size: ")
				.append(jarSize);
		contents.append("\r\n").append("MIDlet-Version: 1.0");
		contents.append("\r\n").append("MIDlet-Vendor: ")
				.append(CreateOptions.getVendor());
		if (JumpUtils.serverReferenced()) {
			contents.append("\r\n").append("MIDlet-Network: Y");
		}
		contents.append("\r\n").append("MIDlet-Resident: Y");
		contents.append("\r\n").append("MicroEdition-Configuration: CLDC-1.0");
		contents.append("\r\n").append("MicroEdition-Profile: MIDP-1.0");
		// Each line ends in CRLF, and the extra blank line ends the descriptor.
		contents.append("\r\n").append("\r\n");
		ESUtils.saveTextAsFile(contents.toString(), pJad);

	}

	static void addManifest(ZipOutputStream zos, String appName) throws IOException {

		// The manifest is put first because JarInputStream only recognises META-INF/MANIFEST.MF at
		// the start of the archive.
		ZipEntry e = new ZipEntry("META-INF/MANIFEST.MF");
		zos.putNextEntry(e);

		StringBuffer contents = ESUtils.getBuffer();

		contents.append("Manifest-Version: 1.0");
		// Here the separator after the name is ", ", so "Demo" with icon "i.png" gives "Demo,
		// /i.png , CS", which differs from the jad's "Demo , /i.png , CS".
		contents.append("\r\n").append("MIDlet-1: ").append(appName)
				.append(", ");
		Resource icon = Movie.getCurrent().getMidletIcon();
		if (icon != null) {
			contents.append(" /").append(icon.getName());
		}
		contents.append(" , CS");
		contents.append("\r\n").append("MIDlet-Name: ").append(appName);

		contents.append("\r\n").append("MIDlet-Version: 1.0");

		//Vendor
		contents.append("\r\n").append("MIDlet-Vendor: ")
				.append(CreateOptions.getVendor());

		if (JumpUtils.serverReferenced()) {
			contents.append("\r\n").append("MIDlet-Network: Y");
		}
		contents.append("\r\n").append("MicroEdition-Configuration: CLDC-1.0");
		contents.append("\r\n").append("MicroEdition-Profile: MIDP-1.0");

		contents.append("\r\n").append("\r\n");

		// getBytes() encodes with the platform default charset.
		byte[] bb = contents.toString().getBytes();
		zos.write(bb, 0, bb.length);

	}

}
