/*
 * Builds the H3G MIDlet. The manifest goes first into a temp zip, followed by library classes, the
 * movie data entry with its jump files, MIDlet resources and the icon. After the stream closes, a
 * missing codebase is reported when a server is referenced, the zip is moved to the app's .jar,
 * and a .jad describing it is written. createJad and addManifest both write the MIDlet-1, name,
 * version, vendor and network lines.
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
 * Builds H3G: a MIDlet jar with a manifest, classes, the movie as its data entry, resources and an
 * icon, plus a .jad file.
 */
public class BuildH3g implements CSConst
{
public static void create(File dir) throws IOException
{
CSXWriter.setTargetPhone(H3G);
BuildUtils.clear();
String appName = AppWindow.getCurrentName();
File file = FileManager.getTempFile();
ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(file));
DataOutputStream out = new DataOutputStream(zout);
// Writing the manifest before the class entries makes META-INF/MANIFEST.MF the first entry in the
// jar.
addManifest(zout, appName);
/* add the library classes */
BuildUtils.addClasses(zout, "h3g/");
File csxFile = AppWindow.getCurrentFile();
String entryName = JAR_DATA_FILE;
JumpUtils.on(appName, entryName);
zout.putNextEntry(new ZipEntry(entryName));
Picked picked = new Picked(csxFile,true);
CSXWriter.writeCSX(picked, out, null);
JumpUtils.addFiles(out, zout, dir);
BuildUtils.addResourceFiles(zout, MIDLET, dir);
BuildUtils.addZipFile(zout, Movie.getCurrent().getMidletIcon());
out.close();
// Network use with an empty codebase is recorded in Errors but doesn't stop the build.
if (JumpUtils.serverReferenced())
{
	if (Movie.getCurrent().getCodeBase().equals(""))
	{
		Errors.add(ESUtils.getString2("no.codebase"));
	}
}
File jarFile = new File(dir, appName+".jar");
ESUtils.moveFile(file, jarFile);
File jadFile = new File(dir, appName+".jad");
// MIDlet-Jar-Size needs the final jar length, so the jad is written after the move.
createJad(jadFile, appName, jarFile.length());
}

static void createJad(File file, String appName, long size) throws IOException
{
StringBuffer buffer = ESUtils.getBuffer();
// Example: app Demo with icon i.png gives "MIDlet-1: Demo, /i.png , CS"; without an icon, the icon
// field is empty.
buffer.append("MIDlet-1: ").append(appName).append(",");
Resource icon = Movie.getCurrent().getMidletIcon();
if (icon != null)
{
buffer.append(" /").append(icon.getName());
}
buffer.append(" , CS");
buffer.append("\r\n").append("MIDlet-Name: ").append(appName);
buffer.append("\r\n").append("MIDlet-Jar-URL: ").append(appName).append(".jar");
buffer.append("\r\n").append("MIDlet-Jar-Size: ").append(size);
buffer.append("\r\n").append("MIDlet-Version: 1.0");
buffer.append("\r\n").append("MIDlet-Vendor: ").append(CreateOptions.getVendor());
boolean serverReferenced = JumpUtils.serverReferenced();
if (serverReferenced)
{
// The network line appears only when a server is referenced, the same condition the manifest uses.
buffer.append("\r\n").append("MIDlet-Network: Y");
}
// A blank line ends the descriptor.
buffer.append("\r\n").append("\r\n");
ESUtils.saveTextAsFile(buffer.toString(), file);
}

static void addManifest(ZipOutputStream zout, String appName) throws IOException
{
zout.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
StringBuffer buffer = ESUtils.getBuffer();
buffer.append("Manifest-Version: 1.0");
// Here the name is followed by " , ", so Demo with i.png gives "MIDlet-1: Demo ,  /i.png , CS".
buffer.append("\r\n").append("MIDlet-1: ").append(appName).append(" , ");
Resource icon = Movie.getCurrent().getMidletIcon();
if (icon != null)
{
buffer.append(" /").append(icon.getName());
}
buffer.append(" , CS");
buffer.append("\r\n").append("MIDlet-Name: ").append(appName);
buffer.append("\r\n").append("MIDlet-Version: 1.0");
buffer.append("\r\n").append("MIDlet-Vendor: ").append(CreateOptions.getVendor());
boolean serverReferenced = JumpUtils.serverReferenced();
if (serverReferenced)
{
buffer.append("\r\n").append("MIDlet-Network: Y");
}
buffer.append("\r\n").append("Created-By: ").append(ESUtils.getProductName());
// Only the manifest declares CLDC 1.0 and MIDP 1.0; the jad omits these lines.
buffer.append("\r\n").append("MicroEdition-Configuration: CLDC-1.0");
buffer.append("\r\n").append("MicroEdition-Profile: MIDP-1.0");
buffer.append("\r\n").append("\r\n");		  
// getBytes uses the platform default charset, and the entry is left open until the next
// putNextEntry closes it.
byte b[] = buffer.toString().getBytes();
zout.write(b, 0, b.length);
}
}
