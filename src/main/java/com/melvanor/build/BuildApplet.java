/*
 * Builds the applet target. Library classes, the movie data under a generated entry name and the
 * resource files are zipped into a temp file, which is moved to the app's .jar. An HTML page then
 * embeds the applet, passing the entry name as parameter d and the button flag as parameter b.
 * create resets that flag first and reads it when writing the page, so only buttonFound calls made
 * in between affect the page.
 */
package com.melvanor.build;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.FileManager;
import com.melvanor.MData;
import com.melvanor.Movie;
import com.melvanor.util.ESUtils;

import java.awt.Dimension;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds APPLET: a jar plus an HTML page that embeds the applet.
 */
public class BuildApplet implements CSConst
{
static String APPLET_START = "<applet code=\"CS.class\" archive=\"";
static String ABC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
/**
 * Rotating index into ABC, shared by every build in this run.
 */
static int count = 0;
static boolean buttonFound;

public static void create(File dir) throws IOException
{
CSXWriter.setTargetPhone(APPLET);
BuildUtils.clear();
resetButtonFound();
String appName = AppWindow.getCurrentName();
String number = getUniqueName();
String entryName = number+".t";
File file = FileManager.getTempFile();
ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(file));
DataOutputStream out = new DataOutputStream(zout);
/* add the library classes */
BuildUtils.addClasses(zout, "applet/");
File csxFile = AppWindow.getCurrentFile();
JumpUtils.on(appName, entryName);
zout.putNextEntry(new ZipEntry(entryName));
Picked picked = new Picked(csxFile,true);
CSXWriter.writeCSX(picked, out, null);
JumpUtils.addFiles(out, zout, dir);
BuildUtils.addResourceFiles(zout, APPLET, dir);
out.close();
File jarFile = new File(dir, appName+".jar");
ESUtils.moveFile(file, jarFile);
File htmlFile = new File(dir, appName+".html");
createHTML(htmlFile, jarFile.getName(), number);
}

public static void resetButtonFound()
{
buttonFound = false;	
}

public static boolean wasButtonFound()
{
return buttonFound;	
}

public static void buttonFound()
{
buttonFound = true;	
}

static String getUniqueName()
{
String now = String.valueOf(new Date().getTime());
// The name is the next letter followed by the current epoch milliseconds without their first two
// digits. For example, count 0 and time 1234567890123 give A34567890123. The letter cycles through
// 26 values.
String r = ABC.charAt(count)+now.substring(2);
count++;
if (count == 26) count = 0;
return r;
}

static void createHTML(File file, String jarName, String number) throws IOException
{
MData mdata = Movie.getCurrent();
Dimension size = mdata.getCurrentSize();
StringBuffer buffer = ESUtils.getBuffer();
buffer.append("<html>").append("\r\n");
buffer.append("<head>").append("\r\n");
buffer.append("</head>").append("\r\n");
buffer.append("<body>").append("\r\n");
buffer.append(APPLET_START).append(jarName).append("\" ");
buffer.append("width=\"").append(size.width).append("\" ");
// When a button was found, the applet is 23 pixels taller than the movie.
buffer.append("height=\"").append(buttonFound ? size.height+23 : size.height).append("\"");
buffer.append(">").append("\r\n");
// d names the data entry inside the jar and matches entryName in create.
buffer.append("<param name=\"d\" value=\"").append(number).append("\">").append("\r\n");
buffer.append("<param name=\"b\" value=\"");
buffer.append(buttonFound?"1":"0").append("\">").append("\r\n");
buffer.append("</applet>");
buffer.append("\r\n");
buffer.append("</body>").append("\r\n");
buffer.append("</html>");
ESUtils.saveTextAsFile(buffer.toString(), file);
}
}
