/*
 * Starts the application: it applies the cross-platform look and feel and initializes resources,
 * then on a first run asks for license acceptance and sizes the window to four fifths of the
 * screen, otherwise restores the saved window geometry. It then resets movie state and shows
 * either the main window or, when any command-line argument is given, a KaraokeFrame. closeIt
 * saves window geometry and options to Prefs before exiting.
 */
package com.melvanor;

import com.melvanor.action.MovieEnabler;
import com.melvanor.gui.LayerShapeBar;
import com.melvanor.karaoke.KaraokeFrame;
import com.melvanor.util.ESUtils;
import com.melvanor.util.LicenseBox;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.UIManager;

public class MelvaNor implements CSConst {

	public static String DIR_NAME = "CSpark";
	static String SYS_ICON = "ck/cs_small.gif";

	static Dimension screendim;

	static AppWindow ap;

	static boolean error = false;

	public MelvaNor( boolean karaoke) {

		// When error is set, standard error is redirected to Error.text; a failure to open that
		// file is ignored.
		if ( error) {
			try {
				System.setErr( new PrintStream(
					new FileOutputStream(
					new File( "Error.text"))));
			} catch ( Exception e) {};
		}

		try {
	  		UIManager.setLookAndFeel( UIManager.getCrossPlatformLookAndFeelClassName());
		} catch ( Exception e ) {
			System.out.println("Illegal Access Exception");
			System.exit(1);
		}

		screendim = Toolkit.getDefaultToolkit().getScreenSize();

		ESUtils.initUtils( getClass());
		AppWindow.setLogo( "cs/cs_small.gif");

		if ( !Prefs.getBoolean( "initialized")) {
			Frame f = new Frame();
			f.setIconImage( AppWindow.getLogo());
			// Declining the license removes the stored preferences before exiting.
			if ( !LicenseBox.ask( f, "evaluation")) {
				FileManager.deletePrefs();
				System.exit( 0);
			}
			initAll();
		}
		else {
			ap = new AppWindow();

			ap.jsp.setDividerLocation(
				Prefs.getInt( "splitloc"));
			int xpos = Prefs.getInt( "xpos");
			// Saved positions are clamped to be non-negative and saved sizes to at most the
			// current screen, so a size saved on a larger display cannot exceed this one.
			if ( xpos < 0)
				xpos = 0;
			int ypos = Prefs.getInt( "ypos");
			if ( ypos < 0)
				ypos = 0;
			ap.setLocation( xpos, ypos);

			{int xs = Prefs.getInt( "width");
			if ( xs > screendim.width)
				xs = screendim.width;
			int ys = Prefs.getInt( "height");
			if ( ys > screendim.height)
				ys = screendim.height;
			ap.setSize( xs, ys);}

		}

		MovieEnabler.setEnabled( false);
		LayerEnabler.setEnabled( false, false);

		ESUtils.deleteAll( FileManager.TEMP);
		Movie.clear();

		// The flag is set only after the window is built, so a run that exits at the license box
		// is still treated as a first run.
		Prefs.setBoolean( "initialized", true);

		TimeLine.reload();

		if ( karaoke)
			new KaraokeFrame();
		else
			ap.setVisible( true);

		Movie.setNotChanged();
	}

	static void initAll( ) {
		ap = new AppWindow();
		ap.setSize( screendim.width * 4/5, screendim.height * 4/5);
		ap.setLocation( screendim.width/10, screendim.height/10);
	}

	public static void main( String[] args) {
		new MelvaNor( args.length != 0);
	}

	public static void closeIt( ) {

		Movie.checkIfChanged();

		Point p = ap.handle.getLocation();
		Prefs.setInt( "xpos", p.x);
		Prefs.setInt( "ypos", p.y);
		Dimension d = ap.handle.getSize();
		Prefs.setInt( "width", d.width);
		Prefs.setInt( "height", d.height);

		Prefs.setColor( "draw.color", LayerShapeBar.getColor());
		Prefs.setInt( "splitloc", ap.jsp.getDividerLocation());

		CreateOptions.savePrefs();

		Prefs.writePrefs();

		FileManager.clearTemp();

		System.exit( 0);
	}
}
