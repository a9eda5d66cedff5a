package com.melvanor;

import java.io.File;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/** Test helper: writes small MIDI songs. */
public class MidiFiles {

	/** A type 0 song of four notes, a quarter second each. */
	public static File song(File f) throws Exception {
		return song(f, 4);
	}

	/** A type 0 song of n notes, a quarter second each (120 beats a minute, 480 ticks a beat). */
	public static File song(File f, int n) throws Exception {
		// 480 ticks a beat at the MIDI default of 120 beats a minute makes a beat 0.5 s, so 240
		// ticks are 0.25 s.
		Sequence s = new Sequence(Sequence.PPQ, 480);
		Track t = s.createTrack();
		for (int i = 0; i < n; i++) {
			// Note i starts at i * 240 ticks; for n = 4 the starts are 0, 240, 480 and 720. Keys
			// climb from 60, and ShortMessage refuses data over 127, so n may be at most 68.
			t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60 + i, 90), i * 240L));
			// Each note ends 200 ticks (about 0.21 s) after it starts, before the next one begins.
			t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60 + i, 0), i * 240L + 200));
		}
		// Type 0 writes the one track this sequence has.
		MidiSystem.write(s, 0, f);
		return f;
	}
}
