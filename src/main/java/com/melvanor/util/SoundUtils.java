package com.melvanor.util;

import com.melvanor.CSConst;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;
import java.net.URL;

import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

/**
 * One static sequencer and one clip; starting any sound stops the previous one.
 */
public class SoundUtils implements Runnable, MetaEventListener, CSConst {
	private static Sequencer sq;
	private static AudioClip ac;
	private static long delay;
	static SoundUtils handle = new SoundUtils();
	static MetaEventListener mel;
	// jmf not used
	private static boolean usingJMF;

	/***
	 * Plays a sound in {@link File} f.<BR>
	 * Format can be .wav, .au or .mid<BR>
	 * Valid only for midi:<BR>
	 * offset starting point, in microseconds, in song
	 * use {@link #getMidiLength} and {@link #getCurrentTime} for managing offsets
	 */

	public static void playSound(File f, long offset) {
		// Any running midi or clip is stopped first, so only one sound plays at a time.
		stopSound();
		String src = f.getName();
		if (src.endsWith(".au") || src.endsWith(".wav") || src.endsWith(".mp3") ||
			src.endsWith(".rmf") || src.endsWith("aif")) {
			// Offsets apply only to midi; a clip with an offset shows a message and does not play.
			if (offset > 0) {
				new ESMsg("Sounds clips can be played with midi files only");
				return;
			}
			URL afile = null;
			try { afile = f.toURL(); }
			catch (Exception e) { return; }

			if (ac != null) ac.stop();
			ac = Applet.newAudioClip(afile);
			ac.play();
		} else if (src.endsWith(".mid") || src.endsWith(".midi") || src.endsWith(".kar")) {
			try {
				mel = null;
				sq = MidiSystem.getSequencer();
				sq.open();
				Sequence s = MidiSystem.getSequence(f);
				sq.setSequence(s);
				sq.start();
				// The listener is added after start, so handle receives the end-of-track event.
				sq.addMetaEventListener(handle);
				if (offset > 0) sq.setMicrosecondPosition(offset);
			} catch (Exception e) {
				stopSound();
				new ESZap("Exception playing midi: "+e.getMessage());
			}
		}
	}

	/***
	 * Gets the length of the midi file, in microseconds
	 */

	public static long getMidiLength() {
		if (sq != null) return sq.getMicrosecondLength();
		return 0;
	}

	/***
	 * Sets the meta event listener for when the midi song is done
	 */

	public static void setMetaEventListener(MetaEventListener setmel) {
		mel = setmel;
	}

	public void meta(MetaMessage m) {
		// Meta type 47 marks the end of the midi track; the sequencer is then closed and released.
		if (m.getType() == 47) {
			if (mel != null) mel.meta(m);
			sq.close();
			sq = null;
			System.gc();
		}
	}

	/***
	 * Plays a part of midi file f starting at time <B>offset</B> for <B>howlong</B> milliseconds
	 */

	public static void playSnippet(File f, long offset, long howlong) {
		playSound(f, offset);
		delay = howlong;
		// A separate thread stops the midi after howlong milliseconds; the caller is not blocked.
		new Thread(new SoundUtils()).start();
	}

	/***
	 * Stops all sounds
	 */

	public static void stopSound() {
		if (sq != null) {
			if (sq.isRunning()) sq.stop();
			sq.close();
			sq = null;
		}
		if (ac != null) {
			ac.stop();
			ac = null;
		}
	}

	/***
	 * Gets the current position of the midi file being played in microseconds
	 */

	public static long getCurrentTime() {
		if (sq != null) return sq.getMicrosecondPosition();
		return 0;
	}

	/**
	 * If another sound started during the sleep, this stops that sequencer instead.
	 */
	public void run() {
		try {
			Thread.sleep(delay);
		} catch (Exception e) {}
		if (sq!=null) { sq.stop(); sq=null; }
	}
}
