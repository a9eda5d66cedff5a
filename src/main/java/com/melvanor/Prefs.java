/*
 * Keeps application preferences as string values in one static Properties table that is saved to
 * prefs.data in FileManager.PREFS_DIR. The first get call loads that file, or fills in defaults
 * and writes them when the file is missing. The typed getters and setters all use the same table:
 * booleans are stored as "T"/"F", and numbers and colours as decimal strings. Setters change
 * memory only, so writePrefs must run to save them. A key that is not found is added with an empty
 * value, and each typed getter then replaces that value with its own default.
 */
package com.melvanor;

import com.melvanor.menu.EmulatorConst;
import com.melvanor.util.ESUtils;
import com.melvanor.util.ESZap;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class Prefs implements CSConst, EmulatorConst {
	
	/**
	 * Stored forms of a boolean; getBoolean treats any other value as false.
	 */
	static String TRUE_TXT  = "T";
	static String FALSE_TXT = "F";
	
	static String ZERO = "0";
	static String ONE  = "1";
	static String TWO  = "2";
	
	/**
	 * In-memory table of every preference; while it is empty, get treats preferences as not yet
	 * loaded.
	 */
	static Properties mainlist = new Properties();
	/**
	 * Assigned only inside get, so reloadPrefs and writePrefs depend on get having run first.
	 */
	static File PREFS;

	/**
	 * Replaces the whole table with built-in defaults and writes them straight to the file.
	 */
	static void initMainList() {
		
		mainlist.clear();
		
		mainlist.put("timeout",			ZERO);
		mainlist.put("use.proxy",		FALSE_TXT);
		mainlist.put("proxy.host",	"");
		mainlist.put("proxy.port",	"1080");
		mainlist.put("ftp.option",	ZERO);
		mainlist.put("draw.twice",	TRUE_TXT);
		mainlist.put("vendor",  		"Undefined");
		mainlist.put("resolution",	"100");
		mainlist.put("zip.dir",			"");

		// Emulator launch commands; an empty string stands for a command that is not set.
		mainlist.put("em.option",		TWO);
		mainlist.put("run.ie",			"start iexplore");
		mainlist.put("run.ns",			"start netscp6");
		mainlist.put("run.av",			"appletviewer");
		mainlist.put("midlet.em",		"c:\\Wtk104\\bin\\emulator -Xdevice:DefaultColorPhone -Xdescriptor:");
		mainlist.put("503i.em", 		"java -classpath c:/J2MEWSDK4DOJA/lib/dojatest.zip;c:/J2MEWSDK4DOJA/lib/kenv.zip -Dkvem.home=c:/J2MEWSDK4DOJA com.nttdocomo.dojaemu.tests.Tester jam phone2color ");
		mainlist.put("504i.em", 		"C:\\iDK\\bin\\doja.exe -i ");
		mainlist.put("kddi.em", 		"");
		mainlist.put("jphone.em",		"");
		mainlist.put("nokia.em",		"");
		mainlist.put("nokia40.em",		"");
		mainlist.put("h3g.em",          "c:\\H3GWTK201\\bin\\emulator -Xdevice:e606 -Xdescriptor:");
		mainlist.put("vfone.em",        "");
		mainlist.put("applet.em",      	"appletviewer ");
		
		mainlist.put("save.dir",        "");
		mainlist.put("runtime.dir",     "");
		
		mainlist.put("manifest",			TRUE_TXT);
		mainlist.put("create.jad",      TRUE_TXT);
		mainlist.put("midleticon.dir",	"");
		mainlist.put("midleticon",			"");
		mainlist.put("codebase",				"");
		mainlist.put("chain.url", "http://");
		mainlist.put("chaindir" , "");

		mainlist.put("midlet.size",   "30");
		mainlist.put("iappli.size",   "30");
		mainlist.put("gridwidth",			"10");
		mainlist.put("create.applet",		FALSE_TXT);
		mainlist.put("create.midlet",		TRUE_TXT);
		mainlist.put("create.iappli",		FALSE_TXT);
		mainlist.put("create.504i",		  FALSE_TXT);
		mainlist.put("create.vfone",		FALSE_TXT);
    mainlist.put("create.h3g",      FALSE_TXT);
		mainlist.put("create.nokia",		FALSE_TXT);
		mainlist.put("create.nokia40",	FALSE_TXT);
		mainlist.put("create.jphone",		FALSE_TXT);
		mainlist.put("create.kddi",			FALSE_TXT);
	  mainlist.put("create.samsung",  FALSE_TXT);
	  mainlist.put("create.motorola", FALSE_TXT);
	  mainlist.put("create.siemens",  FALSE_TXT);
	  mainlist.put("create.midp2",    FALSE_TXT);

		// Timing defaults; stepsize is kept in the units SettingsPanel uses, which shows it
		// divided by 100, so 500 appears as 5.
		mainlist.put("numbersteps",			"60");
		mainlist.put("stepsize",				"500");
	  mainlist.put("loop",						ZERO);
	  mainlist.put("movie.width",  		"120");
	  mainlist.put("movie.height",		"120");
	  mainlist.put("initialized",			FALSE_TXT);
		mainlist.put("moviepath",				"");
		mainlist.put("imagepath",				"");
		mainlist.put("soundpath",				"");
		mainlist.put("videopath",				"");
		mainlist.put("layerpath",				"");
		mainlist.put("font.face",				ZERO);
		mainlist.put("font.style",			ZERO);
		mainlist.put("font.size",				ONE);
		mainlist.put("splitloc",				"80");
		mainlist.put("karaoke.import",	"");


		// Colours go through setInt as signed ARGB ints, so white is saved as -1.
		setColor("draw.color",Color.black);
		setColor("background",Color.white);

		writePrefs();

	}

	public static void reloadPrefs() {
		// Removing the file first means the defaults written by initMainList replace it
		// completely; the "initialized" flag set afterwards stays in memory until the next write.
		if(PREFS.exists()) PREFS.delete();
		initMainList();
		setBoolean("initialized", true);
	}

	public static String get(String prefkey) {

		// Loads lazily; if the file loads but has no entries, the table stays empty and the next
		// call reads the file again.
		if(mainlist.isEmpty()) {
			PREFS = new File(FileManager.PREFS_DIR,"prefs.data");
			if(PREFS.exists()) {
				try {
					FileInputStream fis = new FileInputStream(PREFS);
					mainlist.load(fis);
					fis.close();
				} catch(Exception e) {
					System.out.println("Error loading prefs file");
					return "";
				}
			} else {
				initMainList();
			}
		}
		Object result = mainlist.get(prefkey);
		// A missing key is stored as "" so later lookups find it; the typed getters turn that ""
		// into their own defaults.
		if(result==null) {
			System.out.println("Warning: Unable to find preference '"+prefkey+"' - using default value and inserting pref");
			mainlist.put(prefkey,"");
			return "";
		} else {
			return (String) result;
		}
	}

	/**
	 * Writes the whole table, so every in-memory change is saved together; on failure it shows an
	 * ESZap message and returns false.
	 */
	public static boolean writePrefs() {
		try {
			FileOutputStream fos = new FileOutputStream(PREFS);
			mainlist.store(fos, ESUtils.PRODUCT+" preferences");
			fos.close();
		} catch(Exception e) {
			new ESZap("Error writing preferences file");
			return false;
		}
		return true;
	}

	public static void set(String prefkey,String value) {
		mainlist.put(prefkey,value);
	}

	public static void setBoolean(String prefkey, boolean value) {
		if(value) mainlist.put(prefkey,TRUE_TXT);
		else mainlist.put(prefkey,FALSE_TXT);
	}

	public static boolean getBoolean(String prefkey) {
		String value = get(prefkey);
		if(value.equals("")) {
			mainlist.put(prefkey,FALSE_TXT);
			return false;
		}
		if(value.equals(TRUE_TXT)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Throws NumberFormatException if the stored text is not a float; an empty value becomes 0.0
	 * and is stored.
	 */
	public static float getFloat(String prefkey) {
		String value = get(prefkey);
		if(value.equals("")) {
			mainlist.put(prefkey,"0.0");
			return 0.0f;
		}
		return Float.parseFloat(value);
	}

	public static void setFloat(String prefkey, float value) {
		mainlist.put(prefkey,String.valueOf(value));
	}

	public static void setInt(String prefkey, int value) {
		mainlist.put(prefkey,String.valueOf(value));
	}

	/**
	 * An empty value is stored back as "0"; any non-numeric text makes parseInt throw.
	 */
	public static int getInt(String prefkey) {
		String value = get(prefkey);
		if(value.equals("")) {
			mainlist.put(prefkey,ZERO);
			return 0;
		}
		return Integer.parseInt(value);
	}

	/**
	 * Reads the signed int from setColor, so "-1" rebuilds white; new Color(int) ignores the top
	 * byte, so the result is opaque. An empty value is replaced by black's code.
	 */
	public static Color getColor(String prefkey) {
		String value = get(prefkey);
		if(value.equals("")) {
			mainlist.put(prefkey,String.valueOf(Color.black.getRGB()));
			return Color.black;
		}
		return new Color(Integer.parseInt(value));
	}

	public static void setColor(String pkey,Color color) {
		setInt(pkey,color.getRGB());
	}

	/**
	 * Returns null when the path is empty, the same form setFile uses for a null file.
	 */
	public static File getFile(String pkey) {
		String path = get(pkey);
		if(path.equals("")) return null;
		return new File(path);
	}

	public static void setFile(String pkey,File file) {
		if(file==null) set(pkey,"");
		else set(pkey,file.getAbsolutePath());
	}

}
