package com.app.mobileusedtireservice;

import android.content.Context;

/** The app's preferences; the screens only construct it. */

public class Preferences {

	public Preferences(Context context) {
	}
}
