package io.vov.vitamio;

import android.app.Activity;

/**
 * Stand-in for Vitamio's native library check. Playing is handed on to the platform's player,
 * so there is no native decoder to unpack or load and the activity may always go on.
 */
public class LibsChecker {

	/**
	 * Always true here. Vitamio's own check returns false and starts its setup activity while its
	 * native libraries are not yet unpacked.
	 */
	public static boolean checkVitamioLibs(Activity ctx) {
		return true;
	}
}
