package io.vov.vitamio.widget;

import android.content.Context;

/** Stand-in for Vitamio's playback controls (Vitamio is not served): it shows none. */

public class MediaController {

	public MediaController(Context context) {
	}
}
