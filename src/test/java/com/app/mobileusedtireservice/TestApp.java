package com.app.mobileusedtireservice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts screens as the phone does: MyPrefs written first (the web layer's part), then the launcher, then the screen. */
public final class TestApp {

	private TestApp() {
	}

	/** Writes MyPrefs from key, value pairs and starts the main screen. */
	public static MyPhoneGapActivity startMain(String... settings) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < settings.length; i += 2) {
			editor.putString(settings[i], settings[i + 1]);
		}
		editor.commit();
		return Robolectric.buildActivity(MyPhoneGapActivity.class).setup().get();
	}

	/** Starts screen with extras as key, value pairs, after the main screen has run. */
	public static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until condition holds, for what arrives from other threads. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
