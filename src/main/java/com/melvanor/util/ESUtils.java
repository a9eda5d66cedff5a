package com.melvanor.util;

import com.melvanor.AppWindow;
import com.melvanor.CSConst;
import com.melvanor.FileManager;
import com.melvanor.Prefs;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;
import java.util.zip.Adler32;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Static helpers; initUtils must run before any method that uses cls or strings.
 */
public class ESUtils implements CSConst {
	public static String NAME="MelvaNor 2.0";
	public static final String ENCODING="US-ASCII";
	public static Font MSG_FONT=new Font("dialog",Font.BOLD,12);
	public static String PRODUCT;
	public static MediaTracker tracker;
	public static Class cls;
	public static String EMPTY="";
	public static Properties strings,strings2,strings3;
	public static String brand="";
	//-------------------------------------------------------------------------
	// most systems have one file dialog
	// there is a few problem areas with JFileChooser
	//    policy for selecting an existing file
	//     - select filename at file/replace to ease overwriting
	//       generally important for export
	//    establish current directory or remember last current
	//    filename or path selection vs JFileChooser versus System.separatorChar
	//    suffix mismatch
	//    file filtering for specific suffix
	
	public static File fileOpenSave(String title,String prefsKey,String[] types,String description,boolean open) {
		int result;
		JFileChooser chooser=new JFileChooser();
		File file;
		String currentDir=null;
		if (prefsKey!=null)
			currentDir=Prefs.get(prefsKey);
		if (currentDir==null || currentDir.equals(ESUtils.EMPTY))
			chooser.setCurrentDirectory(FileManager.getCurrentDir());
		else
			chooser.setCurrentDirectory(new File(currentDir));
		if (types!=null) {
			ESFileFilter filter=new ESFileFilter();
			filter.setTypes(types);
			if (description!=null)
				filter.setDescription(description);
			else {
				StringBuffer d=new StringBuffer();
				for (int i=0;i<types.length;i++)
					d.append(types[i]).append(' ');
				filter.setDescription(d.toString());
				}
			chooser.setFileFilter(filter);
			}
		if (open)
			result=chooser.showOpenDialog(AppWindow.handle);
		else // save
			result=chooser.showSaveDialog(AppWindow.handle);
		// Any result but APPROVE_OPTION, cancel or error, yields null.
		if (result!=JFileChooser.APPROVE_OPTION) // cancel
			return null;
		file=chooser.getSelectedFile();
		if (file==null)
			return null;
		// The folder is remembered even if the overwrite prompt below is declined.
		if (prefsKey!=null)
			Prefs.setFile(prefsKey,file.getParentFile());
		// The first type is the default suffix for a save; it is appended only when the name has
		// no dot.
		if (!open && types!=null)
			file=checkSuffix(file,types[0]);
		if (!open && file.exists()) {
			if (!ESQ.ask("Overwrite existing file "+file.getName()+" ?"))
				return null;
			}
		return file;
		}

	//-------------------------------------------------------------------------
	// true if the Adler32 checksum of s matches the given value

	public static boolean r(String s,long lastChecksum) {
		// Null or empty input never matches, whatever the checksum.
		if (s==null || s.equals(EMPTY))
			return false;
		Adler32 adler=new Adler32();
		try {
			adler.update(s.getBytes(ENCODING));
			}
		catch (Exception e) {
			// US-ASCII is always supported, so this branch is not expected to run.
			JOptionPane.showMessageDialog(new Frame(),"Unsupported encoding exception");
			System.exit(1);
			}
		if (adler.getValue()==lastChecksum)
			return true;
		return false;
		}
	
	//-------------------------------------------------------------------------
	// get a shared stringbuffer, reducing work for the GC
	// this is part of reusing instances where possible
	
	static StringBuffer sb;
	
	/**
	 * Returns one shared buffer, cleared on every call; a caller must finish with it before the
	 * next call, and it is not thread safe.
	 */
	public static StringBuffer getBuffer() {
		if (sb==null)
			sb=new StringBuffer(512);
		sb.setLength(0);
		return sb;
		}
	
	//-------------------------------------------------------------------------
	// load messages
	// the brand string

	public static void initUtils(Class rc) {
		cls=rc;
		strings=new Properties();
		try {
			strings.load(ESUtils.getResourceStream("messages.text"));
			}
		catch (IOException e) {
			System.out.println("Unable to load messages, the messages file must be missing");
			}
		// PRODUCT stays NAME until setBrand prefixes it, e.g. "X MelvaNor 2.0".
		PRODUCT=NAME;
		}
	
	public static String getProductName() {
		return PRODUCT;
		}
	
	public static void setBrand(String s) {
		PRODUCT=s+" "+NAME;
		}

	//-------------------------------------------------------------------------
	// basename or file extension name is the suffix following the last period
	// if s contains no period or occurs as the last character then return entire s
	// to be consistent with os-based file.suffix conventions for suffix

	public static String getSuffix(String s) {
		int i=s.lastIndexOf('.');
		// "readme" and "file." both return the whole string; "a.tar.gz" returns "gz".
		if (i<0 || i==s.length()-1)
			return s;
		return s.substring(i+1);
		}

	//-------------------------------------------------------------------------
	// get suffix from parameter and return data up to that suffix
	
	public static String getPrefix(String s) {
		// Unlike getSuffix, a trailing dot is stripped: "file." gives "file".
		int i=s.lastIndexOf('.');
		if (i<0)
			return s;
		return s.substring(0,i);
		}

	//-------------------------------------------------------------------------

	public static Image chooseImage() {
		JFileChooser chooser=new JFileChooser();
		ESFileFilter filter=new ESFileFilter();
		filter.setTypes(new String[] {".gif",".jpg",".png"});
		filter.setDescription("jpg gif png");
		chooser.setFileFilter(filter);
		// getImage returns null when the file is not a loadable image.
		if (chooser.showOpenDialog(AppWindow.handle)!=JFileChooser.APPROVE_OPTION)
			return null;
		File f=chooser.getSelectedFile();
		return getImage(f);
		}
		
	//-------------------------------------------------------------------------
	// test to see if the named class can be found
	
	static boolean isAvailable(String s) {
		try {
			Class.forName(s);
			return true;
			}
		catch (ClassNotFoundException e) {
			return false;
			}
		}
		
	//-------------------------------------------------------------------------
	// lookup and return a string from the name-keyed hashtable
	
	public static String getString(String name) {
		return strings.getProperty(name);
		}
		
	//-------------------------------------------------------------------------
	// lookup and return a string from the name-keyed hashtable

	public static String getString2(String name) {
		// Loaded lazily on first use; a failed load leaves an empty table, so every lookup then
		// returns null and no reload is tried.
		if (strings2==null) {
			strings2=new Properties();
			try {
				strings2.load(ESUtils.getResourceStream("messages2.text"));
				}
			catch (IOException e) {
				System.out.println("Unable to load messages2, the messages file must be missing");
				}
			}
		return strings2.getProperty(name);
		}
		
	//-------------------------------------------------------------------------
	// lookup and return a string from the name-keyed hashtable

	public static String getString3(String name) {
		if (strings3==null) {
			strings3=new Properties();
			try {
				strings3.load(ESUtils.getResourceStream("messages3.text"));
				}
			catch (IOException e) {
				System.out.println("Unable to load messages2, the messages file must be missing");
				}
			}
		return strings3.getProperty(name);
		}

	//-------------------------------------------------------------------------
	// the path is relative to the class given to initUtils
	
	public static InputStream getResourceStream(String path) {
		// Resources live in a "resources" folder beside the initUtils class.
		return cls.getResourceAsStream("resources/"+path);
		}

	//-------------------------------------------------------------------------
	// delete tree, with optional dir removal
	
	public static void deleteTree(File dir,boolean delete) {
		if (!dir.exists())
			return;
		File[] files=dir.listFiles();
		// listFiles gives null when the path is not a readable directory; failed deletes are
		// ignored.
		if (files==null) {
			if (delete)
				dir.delete();
			return;
			}
		for (File file:files) {
			if (file.isDirectory())
				deleteTree(file,true); // recurse on subdirs
			else
				file.delete();
			}
		if (delete)
			dir.delete();
		}

	//-------------------------------------------------------------------------
	// recursively copy directory dir to newdir
	// might need file filters
	
	public static void copyTree(File srcdir,File dstdir) {
		if (!dstdir.exists())
			dstdir.mkdir();
		File[] files=srcdir.listFiles();
		// The target directory is created even when the source cannot be listed.
		if (files==null)
			return;
		for (File file:files) {
			if (file.isDirectory()) // recurse on subdirs
				copyTree(file,new File(dstdir,file.getName()));
			else
				copyFile(file,new File(dstdir,file.getName()));
			}
		}

	//-------------------------------------------------------------------------
	// put a finished file in place of dst, also on another drive; a failure throws

	public static void moveFile(File src,File dst) throws IOException {
		java.nio.file.Files.move(src.toPath(),dst.toPath(),java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}

	//-------------------------------------------------------------------------
	// get a menuitem and optional icon
	
	public static JMenuItem getMI(String name,ActionListener listener,String iconName) {
		JMenuItem mi=new JMenuItem(name);
		mi.addActionListener(listener);
		if (iconName!=null)
			mi.setIcon(new ImageIcon(getImageURL(iconName)));
		return mi;
		}

	//-------------------------------------------------------------------------
	// delete all files (not subdirs) under parent folder
	
	public static void deleteAll(File parent) {
		if (!parent.exists())
			return;
		// listFiles returns null when parent is a plain file, which throws NullPointerException in
		// the loop.
		File[] files=parent.listFiles();
		for (File file:files)
			file.delete();
		}
		
	//-------------------------------------------------------------------------
	// if file has no suffix then append suffix from last parameter
	// otherwise return file

	public static File checkSuffix(File file,String suffix) {
		String name=file.getName();
		// This checks the first dot, so "my.notes" counts as having a suffix; the suffix given
		// should carry its own dot.
		int i=name.indexOf('.');
		if (i==name.length()-1) // dot is last char, treat like no suffix
			return new File(file.getParentFile(),name+suffix);
		if (i>-1)
			return file; // file includes a suffix
		return new File(file.getParentFile(),name+suffix);
		}
	
	//-------------------------------------------------------------------------
	// if file has no suffix then append suffix from last parameter
	// otherwise return name

	public static String checkTextExtension(String name,String suffix) {
		int i=name.indexOf('.');
		if (i==name.length()-1) // dot is last char, treat like no suffix
			return name+suffix;
		if (i>-1)
			return name; // file includes a suffix
		// Here the dot is added by this method, so suffix comes without one; after a trailing dot
		// none is added, e.g. "a." with "txt" gives "a.txt".
		return name+'.'+suffix;
		}

	//-------------------------------------------------------------------------
	// get a text file from the classpath
	// remove the carriage returns, not as newlines
	
	public static String getSystemFileAsString(String relPath) {
		int n=256; // size of buffer
		byte[] array=new byte[1];
		ByteArrayOutputStream baos=new ByteArrayOutputStream(n);
		int CR=13; // omit carriage return
		try {
			InputStream ins=cls.getResourceAsStream(relPath);
			if (ins==null)
				return null;
			// Reads one byte at a time and drops byte 13 (CR), so CRLF becomes LF.
			while (ins.read(array,0,1)>-1) {
				if (array[0]!=CR)
					baos.write(array,0,1);
				}
			ins.close();
			}
		catch (IOException e) {
			return null;
			}
		// Decoded with the platform default charset.
		return baos.toString();
		}

	//-------------------------------------------------------------------------
	
	public static void saveTextAsFile(String s,File file) throws IOException {
		if (file.exists()) // if file exists then delete it
			file.delete();
		try {
			FileOutputStream out=new FileOutputStream(file);
			// Characters outside ASCII are written as the encoder's replacement byte.
			out.write(s.getBytes(ENCODING));
			out.close();
			}
		catch (IOException e) {
			System.out.println("Error in saveTextAsFile");
			throw e;
			}
		}

	//-------------------------------------------------------------------------
	
	public static void saveStringAsFile(String s,File file) throws IOException {
		if (file.exists()) // if file exists then delete it
			file.delete();
		try {
			DataOutputStream out=new DataOutputStream(new FileOutputStream(file));
			// writeUTF takes at most 65535 encoded bytes, and getFileAsString reads this format
			// back.
			out.writeUTF(s);
			out.close();
			}
		catch (IOException e) {
			System.out.println("Error in saveStringAsFile");
			throw e;
			}
		}

	//-------------------------------------------------------------------------
	
	public static String getFileAsString(File file) {
		// Missing, empty or unreadable files all give EMPTY, so the caller cannot tell them apart.
		if (!file.exists() || file.length()==0)
			return EMPTY;
		try {
			DataInputStream in=new DataInputStream(new FileInputStream(file));
			String s=in.readUTF();
			in.close();
			return s;
			}
		catch (IOException e) {
			return EMPTY; // there should be a warning dialog here
			}
		}

	//-------------------------------------------------------------------------
	// read a text file and return it as a single string

	public static String importTextFileAsString(File file) {
		if (!file.exists())
			return null;
		// The length is cast to int, and a single read call may return fewer bytes than requested,
		// leaving the rest as zeros.
		int len=(int)file.length();
		byte[] buffer=new byte[len];
		try {
			BufferedInputStream bis=new BufferedInputStream(new FileInputStream(file));
			bis.read(buffer,0,len);
			bis.close();
			}
		catch (IOException e) {
			return null; // there should be a warning dialog here
			}
		return new String(buffer,0,len);
		}
		
	//-------------------------------------------------------------------------
	// get a URL from a relative path beneath the images folder of the resource class
	// return null if reference fails
	
	public static URL getImageURL(String name) {
		return cls.getResource("images/"+name);
		}

	//-------------------------------------------------------------------------
	// create and return a system image

	public static Image getSystemImage(String name) {
		// A missing image name gives a null URL.
		return loadImage(Toolkit.getDefaultToolkit().getImage(getImageURL(name)));
		}

	//-------------------------------------------------------------------------
	// create and return an image from a byte array
	
	public static Image getImage(byte[] bytes) {
		return loadImage(Toolkit.getDefaultToolkit().createImage(bytes));
		}

	//-------------------------------------------------------------------------
	// create and return an image from a file
	
	public static Image getImage(File file) {
		return loadImage(Toolkit.getDefaultToolkit().getImage(file.getAbsolutePath()));
		}

	//-------------------------------------------------------------------------
	// load an image with mediatracker

	public static Image loadImage(Image image) {
		try {
			if (tracker==null)
				tracker=new MediaTracker(new Container());
			// Every image uses id 0 on one shared tracker, so waitForAll also waits for earlier
			// images.
			tracker.addImage(image,0);
			tracker.checkID(0,true);
			tracker.waitForAll();
			}
		catch (Exception e) {
			return null;
			}
		// A width of zero or less means loading failed.
		if (image.getWidth(null)<=0)
			return null;
		return image;
		}
	
	//-------------------------------------------------------------------------
	
	static byte[] buf=new byte[512];
	static public void copyFile(File srcFile,File dstFile) {
		int byteCount=0;
		if (srcFile.equals(dstFile)) {
			System.out.println("Programming error, file copy src=dst");
			return;
			}
		try {
			FileInputStream srcStream=new FileInputStream(srcFile);
			FileOutputStream dstStream=new FileOutputStream(dstFile);
			// Streams stay open if an exception occurs before close.
			while ((byteCount=srcStream.read(buf,0,512))>-1) {
				dstStream.write(buf,0,byteCount);
				}
			srcStream.close();
			dstStream.close();
			}
		catch (IOException e) {
			new ESZap("Error "+e.getMessage()+" copying files");
			}
		}

	//-------------------------------------------------------------------------
	
	public static void copyStreams(InputStream in,OutputStream out) throws IOException {
		int byteCount=0;
		// The caller owns both streams; neither is closed or flushed here.
		while ((byteCount=in.read(buf,0,512))>-1) {
			out.write(buf,0,byteCount);
			}
		}
		
	//-------------------------------------------------------------------------
	// copy the contents of a file to a stream
	
	static public void copyFileToStream(File srcFile,OutputStream dstStream) {
		int byteCount=0;
		try {
			FileInputStream srcStream=new FileInputStream(srcFile);
			while ((byteCount=srcStream.read(buf,0,512))>-1) {
				dstStream.write(buf,0,byteCount);
				}
			srcStream.close();
			}
		catch (IOException e) {
			new ESZap("Error "+e.getMessage()+" copying file to OutputStream");
			}
		}

	//---------------------------------------------------------------------------
	// sort by name from system-returned filenames in a list
	
	public static void fileBubbleSort(File[] fileList,int fileCount) {
		File file;
		boolean moreSorting=true;
		String s1,s2;
		// Each pass settles the largest remaining name at the end, so the limit shrinks by one;
		// only the first fileCount entries are sorted, case-insensitively.
		int limit=fileCount-1;
		while (moreSorting) {
			moreSorting=false;
			for (int i=0;i<limit;i++) {
				s1=fileList[i].getName();
				s2=fileList[i+1].getName();
				if (s1.compareToIgnoreCase(s2)>0) {
					file=fileList[i+1];
					fileList[i+1]=fileList[i];
					fileList[i]=file;
					moreSorting=true;
					}
				}
			limit--;
			}
		}

	//---------------------------------------------------------------------------
	
	public static void textBubbleSort(String[] fileList,int fileCount) {
		String file;
		boolean moreSorting=true;
		String s1,s2;
		// Same sort as fileBubbleSort, applied to strings; the entries must not be null.
		int limit=fileCount-1;
		while (moreSorting) {
			moreSorting=false;
			for (int i=0;i<limit;i++) {
				s1=fileList[i];
				s2=fileList[i+1];
				if (s1.compareToIgnoreCase(s2)>0) {
					file=fileList[i+1];
					fileList[i+1]=fileList[i];
					fileList[i]=file;
					moreSorting=true;
					}
				}
			limit--;
			}
		}

	//-------------------------------------------------------------------------
	// set location on the screen
	
	public static void centerFrame(Frame f) {
		// Pack before measuring, so the size used for centring is the real one.
		f.pack();
		Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension f1=f.getSize();
		f.setLocation((d.width-f1.width)/2,(d.height-f1.height)/2);
		f.setVisible(true);
		}
		
	//-------------------------------------------------------------------------
	}
