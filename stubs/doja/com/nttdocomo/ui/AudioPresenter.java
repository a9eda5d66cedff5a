/*
 * Stand-in for the DoJa (i-mode) API, which no registry serves: only the members the i-mode player
 * calls, drawing on AWT; DoJaHost runs a built i-appli with it.
 */
package com.nttdocomo.ui;

import java.io.ByteArrayInputStream;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/** Plays a sound: MIDI through the JDK's sequencer, others as a sampled clip. */
public class AudioPresenter {

	static AudioPresenter presenter = new AudioPresenter();
	MediaSound sound;
	Sequencer sequencer;

	public static AudioPresenter getAudioPresenter() {
		return presenter;
	}

	public void setSound(MediaSound s) {
		sound = s;
	}

	public void play() {
		System.out.println("play " + sound.url);
		try {
			if (sequencer != null) sequencer.close();
			if (sound.url.endsWith(".mid")) {
				sequencer = MidiSystem.getSequencer();
				sequencer.open();
				sequencer.setSequence(new ByteArrayInputStream(sound.data));
				sequencer.start();
			}
			else {
				Clip clip = AudioSystem.getClip();
				clip.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(sound.data)));
				clip.start();
			}
		}
		catch (Exception e) {
			System.out.println("Unable to play " + sound.url + ": " + e);
		}
	}
}
