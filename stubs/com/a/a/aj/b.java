// Stand-in for the J2ME-on-Android runtime's sound service: no device sound, it keeps what it was told.
package com.a.a.aj;

public class b {
	public static boolean paused;
	public static int lastSound = -1;

	/** Resumes sound after a pause. */
	public static void ne() {
		paused = false;
	}

	public static void pause() {
		paused = true;
	}

	public static void play(int sound) {
		if (!paused)
			lastSound = sound;
	}
}
