package com.melvanor;

import com.melvanor.util.ESUtils;

import java.awt.Point;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CSEvent implements CSConst, Comparable {

	// indexed by event type
	static String[] names = {
		"dummy",
		"move",
		"null",
		"show.hotspot",
		"show",
		"pause",
		"hide",
		"playsound",
		"show.button",
		"hide.button",
		"start.vibration",
		"stop.vibration",
		"show.lights",
		"hide.lights",
		"playvideo"
	};

	static StringBuffer sb = new StringBuffer (30);

	int time;
	int type;	// index into names
	Point offset;	// not stored for PAUSE and the types after it
	int finishtime;	// used by START_MOVE and PAUSE
	int show;	// 1 if this event can only show on the timeline,
			// -1 if it can only hide and 0 otherwise.
			// Set by setShow whenever the type changes.

	boolean delete;	// marked for deletion

/**
 * new empty event
 */

	public CSEvent( ) {
	}

/**
 * copy constructor
 */

	public CSEvent( CSEvent e) {
		time = e.getTime();
		type = e.getType();
		offset = e.getOffset();
		finishtime = e.getFinishTime();
		setShow();
	}

/**
 * short copy constructor setting the time
 */

	public CSEvent( CSEvent e, int t) {
		time = t;
		type = e.getType();
		offset = e.getOffset();
		finishtime = e.getFinishTime();
		setShow();
	}

	public CSEvent( int t, int tt) {
		this( t, tt, CENTER, 0);
	}

	public CSEvent( int t, int tt, Point p) {
		this( t, tt, p, 0);
	}

	public CSEvent( int t, int tt, Point p, int f) {
		time = t;
		type = tt;
		offset = p;
		finishtime = f;
		setShow();
	}

	/**
	 * Reads the layout written by code(): a short time and an unsigned type byte, then a pause
	 * length for PAUSE only; PAUSE and the types after it stop there and keep a null offset.
	 */
	public CSEvent( DataInputStream din) throws IOException {
		time = CSUtils.getInt( din);
		type = din.readUnsignedByte();
		if (type == PAUSE)
			finishtime = CSUtils.getInt( din);
		if ( type >= PAUSE) {
			setShow();
			return;
		}

		// Types below PAUSE carry an x,y offset, and START_MOVE follows it with a finish time, so
		// this order must match code() field for field.
		offset = new Point( CSUtils.getInt( din), CSUtils.getInt( din));
		if ( type == START_MOVE)
			finishtime = CSUtils.getInt( din);
		setShow();
	}

/**
 * must be called after the type has been set or reset
 */

	public void setShow( ) {
		switch ( type) {
			case SHOW_HOTSPOT:
			case SHOW:
			case SHOW_BUTTON:
			case START_VIBRATION:
			case SHOW_LIGHTS:
				show = 1;
				break;
			case HIDE:
			case HIDE_BUTTON:
			case STOP_VIBRATION:
			case HIDE_LIGHTS:
				show = -1;
				break;
			default:
				show = 0;
		}
	}

/**
 * returns 1 if can show only a show action, -1 if can show a hide action
 * and 0 if can show either
 */

	public int showInTimeLine( ) {
		return show;
	}

	public boolean hasOffset( ) {
		return ( (type == SHOW) || (type == MOVE));
	}

	/**
	 * Times and coordinates go out as 16-bit shorts, so values outside -32768..32767 wrap and read
	 * back as different numbers.
	 */
	public void code( DataOutputStream dout) throws IOException {
		dout.writeShort( time);
		dout.writeByte( type);
		if (type == PAUSE)
			dout.writeShort( finishtime);
		// From PAUSE on there is no offset, which is why offset may be null here without failing.
		if ( type >= PAUSE)
			return;
		dout.writeShort( offset.x);
		dout.writeShort( offset.y);
		if ( type == START_MOVE)
			dout.writeShort( finishtime);
	}

	/**
	 * Reuses the shared static buffer, so calls must not overlap across threads and a result must
	 * be used before the next call.
	 */
	public String getDesc( ) {
		sb.setLength( 0);
		sb.append( ESUtils.getString( names[ type]));
		switch ( type) {
			case MOVE:
			case SHOW:
			case SHOW_HOTSPOT:
				// Y is shown negated, so a stored y of -20 is displayed as Y: 20.
				sb.append( "  X: ").append( offset.x).append(
					"  Y: ").append( -offset.y);
				break;
			case PAUSE:
				sb.append( " ").append( finishtime).append(' ')
					.append( ESUtils.getString( "steps"));
				break;
			default:
		}
		return sb.toString();
	}

	/**
	 * Orders events by time alone, so two events at the same time compare as equal whatever their
	 * type.
	 */
	public int compareTo( Object o) {
		CSEvent csa = ( CSEvent) o;
		if ( time == csa.getTime())
			return 0;
		if ( time < csa.getTime())
			return -1;
		return 1;
	}

	public int getTime( ) { return time;}

	public void setTime( int t) {
		time = t;
	}	

	public int getFinishTime( ) { return finishtime;}

	public int getType( ) { return type;}
	public void setType( int t) {
		type = t;
		setShow();
	}

	public Point getOffset( ) { return offset;}
	public void setOffset( Point o) {
		offset = o;
	}

	public void setDelete( boolean b) { delete = b;}
	public boolean deleted( ){ return delete;}

}
