/*
 * Converts image resources into formats that each build target accepts, caching results by
 * resource name in converted until clear is called. The target-based convert sends APPLET from PNG
 * to JPG and turns GIF or JPG into PNG for targets without their own case; the other listed
 * targets keep the original. The three-argument convert decodes the image and writes a temp file
 * with the JPEG or PNG encoder, returning null on any failure. getBufferedImage flattens the image
 * onto white for the RGB JPEG encoder.
 */
package com.melvanor.build;

import com.melvanor.CSConst;
import com.melvanor.FileManager;
import com.melvanor.png.PNGEncoder;
import com.melvanor.util.ESUtils;
import com.melvanor.zip.Resource;
import com.melvanor.zip.ZipUtils;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class BuildConversion implements CSConst
{
final static int GIF = 0;
final static int JPG = 1;
final static int PNG = 2;
static String GIF_SUFFIX = "gif";
static String JPG_SUFFIX = "jpg";
static String PNG_SUFFIX = "png";
static String MIDI_SUFFIX = "midi";
static HashMap converted = new HashMap();

public static void clear()
{
converted.clear();
}

public static Resource convert(Resource r, int target)
{
String name = r.getName();
/* has this one been converted yet ? */
if (converted.containsKey(name))
{
return (Resource)converted.get(name);
}
String suffix;
String prefixName = ESUtils.getPrefix(name);
suffix = ESUtils.getSuffix(name);
switch (target)
{
// default sits first but is only taken for targets with no case label.
default: 
if (suffix.equalsIgnoreCase(GIF_SUFFIX)||
    suffix.equalsIgnoreCase(JPG_SUFFIX))
{
File f = convert(r, PNG, prefixName+'.'+PNG_SUFFIX);
if (f != null)
{
	Resource rf = new Resource(f);
converted.put(name, rf);
return rf;
}
}
break;
// APPLET turns PNG into JPG. If that fails, control falls through the empty cases and the
// original is returned.
case APPLET:
if (suffix.equalsIgnoreCase(PNG_SUFFIX))
{
// Example: logo.png becomes a temp file named logo.jpg.
File f = convert(r, JPG, prefixName+'.'+JPG_SUFFIX);
if (f != null)
{
	Resource rf = new Resource(f);
converted.put(name, rf);
return rf;
}
}
case IAPPLI:
case I_504i:
case NOKIA:
case MIDP2:
case PREVIEW:
}
/* return the resource if unable to convert */
return r;
}

public static File convert(Resource r, int format, String fname)
{
Image image;
try {
image = ZipUtils.getImage(r);
// With no image, no file is written and the caller keeps the original resource.
if (image == null) return null;
File file = new File(FileManager.TEMP, fname);
FileOutputStream out = new FileOutputStream(file);
BufferedImage bi;
switch (format)
{
case JPG:
JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
bi = getBufferedImage(image);
JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bi);
// Quality 0.8 on the 0 to 1 scale; false leaves the baseline quantization tables unforced.
param.setQuality(0.8f, false);
encoder.setJPEGEncodeParam(param);
encoder.encode(bi);
out.close();
break;
case PNG:
PNGEncoder pe = new PNGEncoder(image, out);
pe.encodeImage();
out.close();
return file;
default:
return null;
}		  
return file;
} catch (Exception e)
{
System.out.println("Error converting "+r.getName()+" : "+e.getMessage());
}
return null;
}

public static BufferedImage getBufferedImage (Image image)
  {
    if (image == null) return null;

    // getWidth and getHeight return -1 while the size is unknown; the BufferedImage constructor
    // then throws, and convert's catch reports it.
    int width = image.getWidth(null);
    int height = image.getHeight(null);
    
    /* make a copy of the image */
    BufferedImage bufferedImage = new BufferedImage(width, height, 
						   BufferedImage.TYPE_INT_RGB);
    Graphics2D g = bufferedImage.createGraphics();
    /* draw a white background first so transparent areas come out white */
    g.setColor(Color.white);
    g.fillRect(0, 0, width, height);
    g.drawImage(image, 0, 0, null);
    return bufferedImage;
  }

}
