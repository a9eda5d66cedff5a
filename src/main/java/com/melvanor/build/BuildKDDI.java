/*
 * Builds a KDDI .kjx file. The jar is assembled in a temporary file in the same order as for the
 * jar targets, and a jad is written to a second temporary file. Both are then joined behind a
 * binary header in destDir/appName.kjx. Names longer than 20 characters stop the build with an
 * error before any file is made. Unlike the jar-only targets, writeCSX is handed destDir.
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
 * a KDDI .kjx app.
 * 
 */
public class BuildKDDI implements CSConst {

	public static void create(File destDir) throws IOException {

		CSXWriter.setTargetPhone(KDDI);

		BuildUtils.clear();

		String appName = AppWindow.getCurrentName();

		//check name isn't too long.
		if (appName.length() > 20) {
			// An over-long name records an error and returns before the temp jar or any output
			// exists.
			Errors.add(ESUtils.getString2("kjx.name.error"));
			return;
		}

		//create jar
		File fTemp = FileManager.getTempFile();
		// out wraps zos, so writeCSX and JumpUtils write into the open entry, and out.close()
		// finishes the jar.
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(fTemp));
		DataOutputStream out = new DataOutputStream(zos);

		//add the manifest first
		addManifest(zos, appName);

		//add classes
		BuildUtils.addClasses(zos, "kddi/");

		//jumps
		JumpUtils.on(appName, JAR_DATA_FILE);

		ZipEntry e = new ZipEntry(JAR_DATA_FILE);
		// The movie data entry uses JAR_DATA_FILE, the same name given to JumpUtils.on.
		zos.putNextEntry(e);
		//write classes
		CSXWriter.writeCSX(new Picked(AppWindow.getCurrentFile(), true), out, destDir);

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
				Errors.add(ESUtils.getString2("no.codebase"));
			}
		}

		//jad file
		File tempJad = File.createTempFile("ISF#", "tmp", FileManager.TEMP);
		// The temp jad is deleted only when the JVM exits.
		tempJad.deleteOnExit();

		// fTemp is complete because out was closed above, so its length is the size of the jar
		// embedded in the .kjx.
		createJad(tempJad, appName, fTemp.length());

		//create the .kjx file

		//output file
		File dest = new File(destDir, appName + ".kjx");

		String jadName = appName + ".jad";
		String jarName = appName + ".kjx";

		// The output is the header, then the jad bytes, then the jar bytes; the jad length takes
		// two bytes, high first, so 1000 becomes 0x03, 0xE8, and only the low 16 bits of a larger
		// length are kept.
		FileOutputStream fos = new FileOutputStream(dest);
		byte[] jarNameBytes = jarName.getBytes();
		byte[] jadNameBytes = jadName.getBytes();

		// The header has eight fixed bytes (three magic bytes, the header length, the kjx-name
		// length, two jad-length bytes and the jad-name length) plus both names, so "Demo" gives 8
		// + 8 + 8 = 24; write(int) keeps only the low byte, and with single-byte characters a
		// 20-character name gives at most 56.
		int headerLength = 8 + jarNameBytes.length + jadNameBytes.length;

		byte[] header = {'K', 'J', 'X'};

		//header
		fos.write(header);

		//file header size
		fos.write(headerLength);

		//length of kjx file name 
		fos.write(jarNameBytes.length & 0xFF);

		//kjx file name
		fos.write(jarNameBytes);

		//high byte of the jad file length
		fos.write(((int) tempJad.length() >> 8) & 0xFF);

		//other half of the jad file length
		fos.write(((int) tempJad.length()) & 0xFF);

		//length of jad file name, & jad file name
		fos.write(jadNameBytes.length & 0xFF);

		fos.write(jadNameBytes);

		//write the jad contents
		ESUtils.copyFileToStream(tempJad, fos);

		//All done, copy the jar file
		ESUtils.copyFileToStream(fTemp, fos);

		fos.close();

		// The warning is checked after the file is written, and it compares the jad's length, not
		// the jar's, with 51200 bytes (50 × 1024).
		if (tempJad.length() > 51200L) {
			Errors.add(ESUtils.getString2("kjx.size.warning"));
		}

	}

	/**
	 * Creates the jad file.
	 */
	static void createJad(File pJad, String appName, long jarSize) throws IOException {

		StringBuffer contents = ESUtils.getBuffer();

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

		contents.append("\r\n").append("MicroEdition-Configuration: CLDC-1.0");
		// Both the jad and the manifest declare the KDDIP-1.0 profile.
		contents.append("\r\n").append("MicroEdition-Profile: KDDIP-1.0");
		contents.append("\r\n").append("\r\n");
		ESUtils.saveTextAsFile(contents.toString(), pJad);

	}

	static void addManifest(ZipOutputStream zos, String appName)
			throws IOException {

		// The manifest goes first because JarInputStream only recognises META-INF/MANIFEST.MF at
		// the start of the archive.
		ZipEntry e = new ZipEntry("META-INF/MANIFEST.MF");
		zos.putNextEntry(e);

		StringBuffer contents = ESUtils.getBuffer();
		contents.append("Manifest-Version: 1.0");

		contents.append("\r\n").append("MIDlet-1: ").append(appName)
				.append(", ");

		Resource icon = Movie.getCurrent().getMidletIcon();
		if (icon != null) {
			contents.append(" /").append(icon.getName());
		}
		contents.append(" , CS");
		contents.append("\r\n").append("MIDlet-Name: ").append(appName);

		contents.append("\r\n").append("MIDlet-Version: 1.0");

		contents.append("\r\n").append("MIDlet-Vendor: ")
				.append(CreateOptions.getVendor());

		if (JumpUtils.serverReferenced()) {
			contents.append("\r\n").append("MIDlet-Network: Y");
		}

		contents.append("\r\n").append("MicroEdition-Configuration: CLDC-1.0");
		contents.append("\r\n").append("MicroEdition-Profile: KDDIP-1.0");
		contents.append("\r\n").append("\r\n");

		byte[] bb = contents.toString().getBytes();
		zos.write(bb, 0, bb.length);

	}

}
