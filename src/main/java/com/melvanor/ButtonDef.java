/*
 * Holds one button's label, position, action and target, and reads or writes it as a record of a
 * byte, a UTF string, a byte, a UTF string and a byte.
 */
package com.melvanor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ButtonDef implements CSConst	{
	String label,movie,text;
	int action, position,injar;
	
	public ButtonDef(int ac,String lab,String m,int p,int j, String t)	{
		action=ac;
		label=lab;
		movie=m;
		position=p;
		injar=j;
		text=t;
	}
	
	/**
	 * One string slot holds the target: it becomes text for DIAL_NUMBER and OPEN_URL, movie for
	 * JUMP, and is dropped for other actions; code writes it through getMovie, so EXIT writes an
	 * empty string.
	 */
	public ButtonDef(DataInputStream is)throws IOException	{
		action=is.readUnsignedByte();
		label=is.readUTF();
		position=is.readUnsignedByte();
		String val=is.readUTF();
		if(action==DIAL_NUMBER || action==OPEN_URL)
			text=val;
		else if(action==JUMP)
			movie=val;
		injar=is.readUnsignedByte();
	}
	
	public String getLabel()	{
		return label;
	}
	
	public int getAction()	{
		return action;
	}

	public int getPosition()	{
		return position;
	}

	public int getInjar()	{
		return injar;
	}
	
	public String getMovie()	{
		if(action==DIAL_NUMBER || action==OPEN_URL)
			return text;
		if(action==JUMP)
			return movie;
		return "";
	}
	
	/**
	 * writeByte keeps only the low 8 bits, so action, position and injar round-trip only for
	 * values 0 to 255.
	 */
	void code(DataOutputStream os)throws IOException	{
		os.writeByte(action);
		os.writeUTF(label);
		os.writeByte(position);
		os.writeUTF(getMovie());
		os.writeByte(injar);
	}
}
