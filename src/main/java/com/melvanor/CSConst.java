/*
 * Shared colour, integer and string constants, available to every class that implements the
 * interface, as the three classes beside it do. Interface fields are implicitly public, static and
 * final. Each group reuses small integers, so a value's meaning depends on its context: 0 is
 * FRAME, EXIT, LEFT, NOOP and DUMMY at once.
 */
package com.melvanor;

import com.melvanor.util.ESUtils;

import java.awt.Color;
import java.awt.Point;

public interface CSConst	{
	final int OFF=-1;
	final Color JAVA_GRAY=new Color(207,207,207);
	final Color MEDIUM_GRAY=new Color(160,160,160);
	final Color LBLUE=new Color(207,207,255);
	final Color MBLUE=new Color(175,175,255);

	/**
	 * Looked up through ESUtils when the interface is first initialised, so the string resources
	 * must be loadable by then.
	 */
	final String UNTITLED=ESUtils.getString("untitled");
	
	final int NOLOOP=0;
	final int LOOP=1;
	final int MOVIE=2;
	
	/**
	 * Pause-size values; BehaviourBox receives NO_PAUSE from getPauseSize when a time has no
	 * pause.
	 */
	final int SUSPEND=-1;
	final int NO_PAUSE=-2;
	
	/**
	 * Layer types, switched on in BehaviourBox.setBoxEnabled and setAction.
	 */
	final int FRAME=0;
	final int SOUND=1;
	final int BUTTON=2;
	final int HOTSPOT=3;
	final int EFFECT=4;
	final int VIBRATION=5;
	final int LIGHTS=6;
	final int VIDEO=7;
	
	/**
	 * Button actions; ButtonDef keeps a text for OPEN_URL and DIAL_NUMBER and a movie name for
	 * JUMP, and stores no target for the others.
	 */
	final int EXIT=0;
	final int CONTINUE=1;
	final int JUMP=2;
	final int OPEN_URL=3;
	final int DIAL_NUMBER=4;
	final int DEACTIVATE=5;
	
	final int LEFT=0;
	final int RIGHT=1;
	
	final int INJAR=1;
	final int ONSERVER=2;
	
	final Point CENTER=new Point(0,0);
	final String EMPTY="";
	final int VERSION=8;
	
	final int POLY_CLASS=0;
	final int TEXT_CLASS=1;
	final int IMAGE_CLASS=2;
	final int ARC_CLASS=3;
	
	final int NOOP=0;
	final int SOLIDPOLY=1;
	final int POLY=2;
	final int POLYLINE=3;
	final int BOX=4;
	final int SOLIDBOX=5;
	final int CIRCLE=6;
	final int SOLIDCIRCLE=7;
	final int TRIANGLE=8;
	final int SOLIDTRIANGLE=9;
	final int LINE=10;
	final int TEXT=11;
	final int IMAGE=12;
	final int HAND=13;
	final int ELLIPSE=14;
	final int SOLIDELLIPSE=15;
	final int SQUARE=16;
	final int SOLIDSQUARE=17;
	
	/**
	 * Every shape code except NOOP and IMAGE has a text name here.
	 */
	final String LINE_TEXT="line";
	final String POLYLINE_TEXT="polyline";
	final String BOX_TEXT="box";
	final String SOLIDBOX_TEXT="solidbox";
	final String POLY_TEXT="poly";
	final String SOLIDPOLY_TEXT="solidpoly";
	final String CIRCLE_TEXT="circle";
	final String SOLIDCIRCLE_TEXT="solidcircle";
	final String TRIANGLE_TEXT="triangle";
	final String SOLIDTRIANGLE_TEXT="solidtriangle";
	final String TEXT_TEXT="text";
	final String HAND_TEXT="hand";
	final String ELLIPSE_TEXT="ellipse";
	final String SOLIDELLIPSE_TEXT="solidellipse";
	final String SQUARE_TEXT="square";
	final String SOLIDSQUARE_TEXT="solidsquare";

	/**
	 * Event types stored in CSEvent; BehaviourBox picks them by layer type, and DUMMY also serves
	 * as its remove request.
	 */
	final int DUMMY=0;
	final int MOVE=1;
	final int START_MOVE=2;
	final int SHOW_HOTSPOT=3;
	final int SHOW=4;
	final int PAUSE=5;
	final int HIDE=6;
	final int PLAY_SOUND=7;
	final int SHOW_BUTTON=8;
	final int HIDE_BUTTON=9;
	final int START_VIBRATION=10;
	final int STOP_VIBRATION=11;
	final int SHOW_LIGHTS=12;
	final int HIDE_LIGHTS=13;
	final int PLAY_VIDEO=14;
	final String LINE_END="\r\n";
	final String NEW_LINE="\n";
	
	final String JAR_DATA_FILE="m";
	final String MOVIE_SUFFIX=".csm";
	final String LIBRARY_SUFFIX=".csl";
	final String MOVIE_DATA="movie.data";
	final String RESOURCES_SUFFIX="_resources";
	final String PREVIEW_JAR="preview.jar";
	
	final byte [] ZERO_BYTE={0};
	final byte [] ONE_BYTE={1};
	final byte [] TWO_BYTE={2};
	
	/**
	 * PLAYERS equals the 14 entries of PHONES; PREVIEW, at 100, lies outside the 0 to 13 range of
	 * the codes below.
	 */
	final int PLAYERS=14;
	final String[]  PHONES={"midp1","503i","504i","kddi","jphone","applet",
	"midp1_jsr135","vfone","h3g","siemens","samsung","motorola","nokia_ui","midp2"};

	final int MIDLET=0;
	final int IAPPLI=1;
	final int I_504i=2;
	final int KDDI=3;
	final int JPHONE=4;
	final int APPLET=5;
	final int NOKIA=6;
	final int VFONE=7;
	final int H3G=8;
	final int SIEMENS=9;
	final int SAMSUNG=10;
	final int MOTOROLA=11;
	final int NOKIA40=12;
	final int MIDP2=13;
	final int PREVIEW=100;
	
	final String PREFS_FILE="ws0002567.bin";
	final String CURRENT_PROJECT="current.project";
}
