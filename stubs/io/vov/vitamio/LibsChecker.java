package io.vov.vitamio;

import android.app.Activity;

/** Stand-in for Vitamio (not served; it decodes in native code): the platform's MediaPlayer, which this stand-in plays with, is always there. */

public class LibsChecker {

	/**
	 * Always true in this stub; Vitamio returns false until its native libraries are ready.
	 */
	public static boolean checkVitamioLibs(Activity context) {
		return true;
	}
}
