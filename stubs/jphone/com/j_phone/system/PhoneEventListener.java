/*
 * Stand-in for J-Phone's system API, which no registry serves: only what the phone player calls.
 * Names are the player's own.
 */
package com.j_phone.system;

/** A resident application that the phone tells of its events. */
public interface PhoneEventListener {

	/**
	 * An event, numbered in the order of the jumps that the movie data ends with: ring start, ring
	 * stop, ring, notice, ignored, received.
	 */
	void phoneEvent(int event);
}
