package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK, a sign-in service that can't be had here: it keeps the application context and does nothing else. */

public final class FacebookSdk {

	private static Context applicationContext;

	public static synchronized void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
	}
}
