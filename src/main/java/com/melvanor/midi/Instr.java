/*
 * Holds an instrument number paired with the channel it plays on.
 */
package com.melvanor.midi;

class Instr {
	int instr, channel;
	String name;
	
	Instr(int instr, int channel) {
		this.instr = instr;
		this.channel = channel;	
	}
	
	int getInstr() { return instr; }
	int getChannel() { return channel; }	
}
