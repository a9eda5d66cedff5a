package com.melvanor.karaoke;

import com.melvanor.CSConst;

/**
   Event recorded by ButtonPanel and turned into layers by EventList
   
*/
public class KEvent implements CSConst {
	/**
	 * Event type codes; EventList switches on these values, so they must stay distinct.
	 */
	static final int SHOW_PAGE = 0;
	static final int HIDE_PAGE = 1;
	static final int NEXT_PART = 2;
	static final int HIDE_PART = 3;
	static final int STOP = 4;				// Don't record ButtonPanel events after this
	
	long time;
	int type;
	/**
	 * Time is in milliseconds of song playback, as read from SoundUtils.
	 */
	Object obj;			// Page
	int partnum;
	
	public KEvent() {
	}
	
	public KEvent(int type, long time, Object obj, int partnum) {
		this.type = type;
		this.time = time;
		this.obj = obj;
		this.partnum = partnum;
	}
	
	public long getTime() {
		return time;
	}
	
	public int getType() {
		return type;
	}
	
	public Object getObject() {
		return obj;
	}
	
	public int getPartnum() {
		return partnum;
	}
}
