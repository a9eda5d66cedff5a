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
 * Builds I_504i: a jar holding the library classes, the movie as its data entry and its resources,
 * plus a .jam descriptor and an HTML download page.
 */
public class Build504i implements CSConst
{
public static void create(File dir) throws IOException
{
// Set the target first, since the writer and the resource calls below depend on it.
CSXWriter.setTargetPhone(I_504i);
BuildUtils.clear();
String appName = AppWindow.getCurrentName();
File file = FileManager.getTempFile();
ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(file));
DataOutputStream out = new DataOutputStream(zout);
/* add the library classes */
BuildUtils.addClasses(zout, "504i/");
File csxFile = AppWindow.getCurrentFile();
String entryName = JAR_DATA_FILE;
JumpUtils.on(appName, entryName);
zout.putNextEntry(new ZipEntry(entryName));
Picked picked = new Picked(csxFile,true);
CSXWriter.writeCSX(picked, out, null);
JumpUtils.addFiles(out, zout, dir);
BuildUtils.addResourceFiles(zout, I_504i, dir);
// Closing the data stream also closes the zip, which finishes the archive before it is moved.
out.close();
File jarFile = new File(dir, appName+".jar");
// The finished jar replaces an existing one, also from a temp folder on another drive.
ESUtils.moveFile(file, jarFile);
File jamFile = new File(dir, appName+".jam");
// The descriptor records the size of the finished jar, so it must be written after the move.
createJam(jamFile, appName, jarFile.length());
File htmlFile = new File(dir, appName+".html");
createHTML(htmlFile, appName);
}

/**
 * Descriptor lines end in CRLF, and the whole text ends with a blank line.
 */
static void createJam(File file, String appName, long size) throws IOException
{
StringBuffer buffer = ESUtils.getBuffer();
buffer.append("AppName= ").append(appName);
buffer.append("\r\n").append("PackageURL= ");
buffer.append(appName).append(".jar");
buffer.append("\r\n").append("AppClass= ").append("CS");
buffer.append("\r\n").append("SPsize= 0").append("\r\n");
buffer.append("UseNetwork= ");
boolean serverReferenced = JumpUtils.serverReferenced();
// UseNetwork is written empty unless the movie refers to a server.
if (serverReferenced)
{
buffer.append("http");
}
buffer.append("\r\n");
buffer.append("AppSize= ").append(size).append("\r\n");
buffer.append("MyConcierge= Yes").append("\r\n");
buffer.append("UseBrowser= launch").append("\r\n");
buffer.append("UseTelephone= call").append("\r\n");
buffer.append("LaunchByBrowser= all").append("\r\n");
buffer.append("LaunchByMail= all").append("\r\n");
buffer.append("ProfileVer= DoJa-2.0").append("\r\n");
// The default locale is switched to English so day and month names come out in English, then
// restored. It is not restored if the save throws.
Locale save = Locale.getDefault();
Locale.setDefault(Locale.ENGLISH);
SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss");
buffer.append("LastModified= ").append(sdf.format(new Date()));
buffer.append("\r\n");
buffer.append("\r\n");
ESUtils.saveTextAsFile(buffer.toString(), file);
Locale.setDefault(save);
}

static void createHTML(File file, String appName) throws IOException
{
StringBuffer buffer = ESUtils.getBuffer();
buffer.append("<OBJECT declare id=\"application.declaration\"\n");
buffer.append("data=\"").append(appName).append(".jam\" ");
buffer.append("type=\"application/x-jam\">\n");
buffer.append(appName).append(" iappli");
// The anchor points at the OBJECT declaration above by its id.
buffer.append(".\n</OBJECT>\n<A ijam=\"#application.declaration\" href=\"xxx.html\">");
buffer.append("Click</A>");
buffer.append(" to download.");
ESUtils.saveTextAsFile(buffer.toString(), file);
}
}
