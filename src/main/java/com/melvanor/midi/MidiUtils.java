/*
 * Reads MIDI files with javax.sound.midi and merges all of their tracks into one. The merged
 * sequence is either written as a type 0 copy into the temporary folder or kept in static state.
 * checkType asks isMidi0, then offers conversion through convertToMidi0, which chains mergeTracks
 * and writeMidi. The merge drops some meta, system exclusive and controller events and shows a
 * Progress bar while it runs.
 */
package com.melvanor.midi;

import com.melvanor.CSConst;
import com.melvanor.FileManager;
import com.melvanor.util.ESQ;
import com.melvanor.util.ESZap;
import com.melvanor.util.Progress;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Track;

public class MidiUtils implements CSConst {
	static Sequence singleTrack;	// all tracks merged into one.
	static File file;
	static ArrayList instrs = new ArrayList();
	
	public static File checkType(File f) {
		if(f == null) return null;
		
		// Only names ending in .mid are inspected; other files pass through unchanged, as does a
		// file when the user declines conversion.
		if(!f.getName().endsWith(".mid")) return f;
		
		if(!isMidi0(f)) {
			if(ESQ.ask("The file is not MIDI type 0. Convert to type 0 ?")) {
				return convertToMidi0(f);
			}
		}
		
		return f;		
	}
	
	public static File convertToMidi0(File f) {
		Sequence seq = null;
		
		try {
			seq = MidiSystem.getSequence(f);
		} catch(Exception e) {
			new ESZap("Unable to open MIDI file");
			return null;
		}
		
		Sequence newSeq = mergeTracks(seq, true);
		
		if(newSeq == null) return null;
		
		// The converted copy keeps the original file name but is written under FileManager.TEMP
		// rather than beside the source.
		return writeMidi(f.getName(), newSeq);
	}
	
	public static File writeMidi(String name, Sequence seq) {
		File f = new File(FileManager.TEMP, name);
	
		try {
			// Type 0 means a single-track file, which the merged sequence provides.
			MidiSystem.write(seq, 0, f);
		} catch(IOException e) {
			new ESZap("Unable to write MIDI file");
			return null;
		}
		
		return f;		
	}
	
	public static void loadFile(File f) {
		file = f;
		
		Sequence seq = null;
		
		try {
			seq = MidiSystem.getSequence(f);
		} catch(Exception e) {
			new ESZap("Unable to open MIDI file");
			return;
		}
		
		// A failed read leaves file set but singleTrack unchanged.
		singleTrack = mergeTracks(seq, false);		
	}
	
	public static Sequence mergeTracks(Sequence sequence, boolean midi0) {
		instrs.clear();
		
		Track[] allTracks = sequence.getTracks();
		float divisionType = sequence.getDivisionType();
		int resolution = sequence.getResolution();
		Sequence newSeq = null;
		
		try {
			// The merged sequence copies the timing division and resolution, so event ticks keep
			// their meaning without rescaling.
			newSeq = new Sequence(divisionType, resolution);
		} catch(InvalidMidiDataException imde) {
			new ESZap("Invalid MIDI data");
			return null;
		}
		
		Track track = newSeq.createTrack();
		
	    int noTracks = allTracks.length;
	    int[] posIndex = new int[noTracks];	// next event to read in each track
	    int[] trackLengths = new int[noTracks];
	    int totalLength = 0;
	    
	    for(int i=0; i < noTracks; i++) {
	    	int trackLen = allTracks[i].size();
	        trackLengths[i] = trackLen;
	        totalLength += trackLen;
	    }
	    
	    int newTickTime = 0;
	    int lowestTrack = 0;
	    MidiEvent lowestEvent = null;
	    MidiEvent event = null;
	    Progress progress = new Progress(totalLength);
	    int[] lastNoteNums = new int[128];
	    
	    for(int i = 0; i < 128; ++i) lastNoteNums[i] = -1;
	    
	    int[] chans = new int[10];
	    
	    int cc = 0;
	    
	    /* -------------- PROCESS EVENTS ---------------- */
	    
	    do {
	    		//----------------- find next event ------------------//
	    	    	
	        lowestEvent = null;
	        newTickTime = Integer.MAX_VALUE;
	        
	        // Picks the earliest unread event across tracks; with strict less-than, equal ticks go
	        // to the lowest track index. Example: heads at ticks 10 in track 0 and 5 in track 1
	        // take track 1's event first.
	        for(int i=0; i < noTracks; ++i) {
	            if(posIndex[i] != trackLengths[i]) {
	            	event = allTracks[i].get(posIndex[i]);
	            	int tick = (int) event.getTick();
	            	
	            	if(tick < newTickTime) {
	            		newTickTime = tick;
	            		lowestEvent = event;
	            		lowestTrack = i;	
	            	}
	            }
	        }
	        	
	        // The loop ends once every track's position reaches its length, so each source event
	        // is visited exactly once.
	        if(lowestEvent != null) {	// we have a lowest event
	        		
    	    		//----------------- get it ------------------//
    	    	
	        	++posIndex[lowestTrack];
	        	
	        	progress.inc();
	        	
	        	MidiMessage msg = lowestEvent.getMessage();
	        		        	
	        	int status = msg.getStatus();
				byte[] message = msg.getMessage();
				
				if(status == 0xFF) {
					byte md = message[1];

					// Meta types up to 47, among them text, names and end-of-track, and type 127
					// are dropped, while later types such as tempo and time signature are kept;
					// the new track keeps its own end-of-track.
					if(md <= 47 || md == 127) continue;
				} else if(status == 0xF0) {
					continue;
				} else if(status >= 0xB0 && status <= 0xBF) {
					byte md = message[1];
					
					// Controller numbers 0 and 0x20 are bank select, and 102 to 119 are undefined
					// controllers in the MIDI standard; all of these are dropped.
					if(md == 0) continue;
					if(md == 0x20) continue;
					if(md > 101 && md < 120) continue;
				}
				
				track.add(lowestEvent);
	        } 
	    } while(lowestEvent != null);
	    
	    progress.setVisible(false);
	    
		return newSeq;
	}
	
	public static void addInfo(MidiEvent event) {
		event.getMessage();
	}
	
	public static boolean isMidi0(File f) {
		Sequence seq = null;
		
		try {
			seq = MidiSystem.getSequence(f);
		} catch(Exception e) {
			new ESZap("Unable to recognise the file as MIDI");
			// An unreadable file counts as type 0, so checkType offers no conversion.
			return true;
		}
		
	    if(seq.getTracks().length == 1) return true;
	    
	    return false;
	}
	
	public static boolean isChan10(MidiEvent event) {
		return true;				
	}
}
