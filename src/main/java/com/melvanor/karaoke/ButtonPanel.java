/*
 * Lists song pages as buttons and records timing events while the music plays. Pressing a new page
 * button, or Enter, shows that page in Display and logs SHOW_PAGE. Pressing the same button again
 * steps through the page's lines, logging NEXT_PART and HIDE_PART, until the lines run out and the
 * page is hidden. Each event goes to EventList stamped with the current playback time, and the
 * state lives in statics shared with next and hideCurrent.
 */
package com.melvanor.karaoke;

import com.melvanor.CSConst;
import com.melvanor.util.SoundUtils;
import com.melvanor.util.VerticalLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonPanel extends JPanel implements CSConst, ActionListener, KeyListener {
	static Page playingPage;
	static LyricButton currButton;
	static ButtonPanel handle;
	ArrayList lyrics;
	char SEP = '-';
	/**
	 * Count of parts already shown on the playing page; the part to hide next is partnum - 1.
	 */
	static int partnum;
	/**
	 * Button to advance to when no page is playing; it starts as the first button and becomes the
	 * pressed button's successor.
	 */
	static LyricButton nextButton;
	
	public ButtonPanel() {
		handle = this;
		setLayout(new VerticalLayout(0));
		setBackground(Color.white);
		addKeyListener(this);
	}
	
	static void init() {
		playingPage = null;
		currButton = null;
	}
	
	static void clear() {
		handle.removeAll();
		handle.validate();
		handle.repaint();
	}
	
	// ----- static methods -----
	
	/**
	   Hides the current page
	*/
	static void hideCurrent() {
		if (playingPage != null) {
			// A time of 0 is replaced by the MIDI length, so such a hide is stamped at the end of
			// the song.
			long time = SoundUtils.getCurrentTime();
			if (time == 0)
				time = SoundUtils.getMidiLength();
			EventList.addEvent(KEvent.HIDE_PAGE, time, playingPage, 0);
			// Cyan marks a page that has already been played.
			currButton.setBackground(Color.cyan);
			Display.setPage(null);
			playingPage = null;
			currButton = null;
		}
	}
	
	/**
	   Advances to the next part of the playing page, or to the next page.
	*/
	public static void next() {
		if (playingPage != null) {
			handle.processEvent(currButton);
		}
		else if (nextButton != null)
			handle.processEvent(nextButton);
	}

	// ----- normal methods -----
	
	/**
	   When buttons pressed
	*/
	public void actionPerformed(ActionEvent e) {
		processEvent((LyricButton)e.getSource());
	}
	
	public void processEvent(LyricButton but) {
		long time = SoundUtils.getCurrentTime();
		
		// Same button: hide the last shown part, then show the next line if Display has one, else
		// end the page. With partnum 2, HIDE_PART 1 and NEXT_PART 2 are logged and partnum becomes
		// 3.
		if (currButton == but) {		// next level
			if (partnum > 0) {		// hide previous part
				EventList.addEvent(KEvent.HIDE_PART, time, playingPage, partnum - 1);
			}
			
			if (Display.next()) {
				EventList.addEvent(KEvent.NEXT_PART, time, playingPage, partnum++);
			}
			else {
				partnum = 0;
				hideCurrent();
			}
		}
		else {		// new page
			if (currButton != null)
				currButton.setBackground(Color.cyan);
			
			currButton = but;
			int pos = currButton.getNext();
			// A negative index, which addLyrics sets on the last button, leaves no next button.
			if (pos < 0)
				nextButton = null;
			else
				nextButton = (LyricButton)getComponent(pos);

			but.setBackground(Color.yellow);
			String text = but.getText();
			// The page number is read back from the label prefix before SEP, so a label "3-Hello"
			// selects list index 2.
			int pgno = Integer.parseInt(text.substring(0, text.indexOf(SEP))) - 1;
			Page page = (Page)lyrics.get(pgno);
			
			// Switching pages hides the old page's last part and the old page at the same time
			// stamp as the new SHOW_PAGE.
			if (playingPage != null) {		// hide
				if (partnum > 0) {		// hide previous part
					EventList.addEvent(KEvent.HIDE_PART, time, playingPage, partnum - 1);
				}
				EventList.addEvent(KEvent.HIDE_PAGE, time, playingPage, 0);
			}
			
			playingPage = page;
			partnum = 0;
			EventList.addEvent(KEvent.SHOW_PAGE, time, playingPage, 0);
			Display.setPage(page);
		}
	}
	
	public void addLyrics(ArrayList lyrics) {
		removeAll();
		this.lyrics = lyrics;
		LyricButton but = null;
		int count = 0;
		nextButton = null;
		for (int i=0, len=lyrics.size(); i<len; i++) {
			Page p = (Page)lyrics.get(i);
			count++;
			// Labels are the one-based page number, SEP and the first line; processEvent parses
			// this prefix.
			but = new LyricButton(i + 1, String.valueOf(count) + SEP + p.getFirstLine());
			but.addActionListener(this);
			but.setHorizontalAlignment(JButton.LEFT);
			but.addKeyListener(this);
			if (nextButton == null)
				nextButton = but;
			add(but);
		}
		// Ends the chain on the final button, so selecting it leaves nextButton null.
		but.setNext(-1);
		validate();
	}
	
	public void keyTyped(KeyEvent e) {}
	
	public void keyReleased(KeyEvent e) {}
	
	public void keyPressed(KeyEvent e) {
		// Enter on the panel or on any lyric button advances, since every button shares this
		// listener.
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			next();
	}
}
