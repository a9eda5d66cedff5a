package com.melvanor.build;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.FileManager;
import com.melvanor.util.ESUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class handles all the neccessary steps to create
 * an iappli app.
 * 
 */
public class BuildIappli implements CSConst {

	/**
	 * Builds the app jar, then its .jam descriptor and a download page, all named after the
	 * current app in destDir.
	 */
	public static void create(File destDir) throws IOException {

		// The target phone is set before anything is written, so later writer calls see the iappli
		// target.
		CSXWriter.setTargetPhone(IAPPLI);

		BuildUtils.clear();

		String appName = AppWindow.getCurrentName();

		//create jar
		File fTemp = FileManager.getTempFile();
		// The jar is built in a temp file and only moved into destDir once it is closed.
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(fTemp));
		DataOutputStream out = new DataOutputStream(zos);

		//add classes
		BuildUtils.addClasses(zos, "503i/");

		//jumps
		JumpUtils.on(appName, JAR_DATA_FILE);

		// The generated movie data goes into the single entry JAR_DATA_FILE, the name passed to
		// JumpUtils.on above.
		ZipEntry e = new ZipEntry(JAR_DATA_FILE);
		zos.putNextEntry(e);
		//write classes
		CSXWriter.writeCSX(new Picked(AppWindow
				.getCurrentFile(), true), out, null);

		//jump files 
		JumpUtils.addFiles(out, zos, destDir);

		//add resource files 
		BuildUtils.addResourceFiles(zos, IAPPLI, destDir);

		//finish jar
		out.close();

		//output jar
		File dest = new File(destDir, appName + ".jar");
		// The finished jar replaces an old one, also from a temp folder on another drive; a failure
		// throws before the descriptor is written.
		ESUtils.moveFile(fTemp, dest);

		//jam file
		File jam = new File(destDir, appName + ".jam");
		// AppSize must be the size of the finished jar, so the .jam is written only after the
		// move.
		createJam(jam, appName, dest.length());
		
		//html file
		File html = new File(destDir, appName+".html");
		createHTML(html, appName);

	}

	/**
	 * Writes the .jam descriptor with CRLF line ends; UseNetwork is left empty unless a server is
	 * referenced.
	 */
	static void createJam(File pJam, String appName, long appSize) throws IOException {

		StringBuffer contents = ESUtils.getBuffer();
		contents.append("AppName= ").append(appName);
		contents.append("\r\n").append("PackageURL= ");
		contents.append(appName).append(".jar")
				.append("\r\n").append("AppClass= ").append("CS");
		contents.append("\r\n").append("SPsize= 0")
				.append("\r\n");

		contents.append("UseNetwork= ");
		if (JumpUtils.serverReferenced()) {
			contents.append("http");
		}
		contents.append("\r\n");
		contents.append("AppSize= ").append(appSize).append("\r\n");
		
		//Change the locale
		Locale oldDefault = Locale.getDefault();
		// The default locale is switched so day and month names in LastModified come out in
		// English.
		Locale.setDefault(Locale.ENGLISH);
		
		SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss");
		contents.append("LastModified= ").append(df.format(new Date()));
		contents.append("\r\n");
		
		contents.append("\r\n");
		ESUtils.saveTextAsFile(contents.toString(), pJam);
		
		//Restore the default
		Locale.setDefault(oldDefault);
	}

	/**
	 * Writes a small download page; the anchor points at the .jam through the declared object id.
	 */
	static void createHTML(File pJam, String appName) throws IOException {

		StringBuffer contents = ESUtils.getBuffer();
		contents.append("<OBJECT declare id=\"application.declaration\"\n");
		contents.append("data=\"").append(appName).append(".jam\" type=\"application/x-jam\">\n");
		contents.append(appName).append(" iappli");
		contents.append(".\n</OBJECT>\n<A ijam=\"#application.declaration\" href=\"xxx.html\">");
		contents.append("Click</A>");
		contents.append(" to download.");
		ESUtils.saveTextAsFile(contents.toString(), pJam);

	}

}
