/*
 * Starts the app the way a phone would and checks what that start leaves in shared process state:
 * the image loader, the default uncaught-exception handler, MyPhoneGapActivity's static fields and
 * the last URL its web view loaded. Each test except the tracker one first writes MyPrefs and
 * launches the main screen through TestApp.startMain. The crash test swaps the default handler and
 * puts it back in a finally block, so no later test inherits that handler. The payment test calls
 * the static status methods and reads the page's last javascript: URL after each call.
 */
package com.app.mobileusedtireservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.mobileusedtireservice.UILApplication.TrackerName;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 1 and 2: the app starts as on a phone, hosts its page, and the page receives payment statuses. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void appStartsAndLoadsThePage() {
		// The strings are key, value pairs written to MyPrefs, so AppId becomes "abc123" and
		// appDomainValue "shop.example".
		TestApp.startMain("AppId", "abc123", "appDomainValue", "shop.example");

		assertTrue(ImageLoader.getInstance().isInited());
		// The app start is expected to have installed ReportHandler as the process-wide default
		// handler.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ReportHandler);
		assertEquals("abc123", MyPhoneGapActivity.AppId);
		assertEquals("shop.example", MyPhoneGapActivity.appDomainValue);
		// A fresh start is expected to leave foodpaypalcond at "0"; the checkout tests rely on
		// this when they set it afterwards.
		assertEquals("0", MyPhoneGapActivity.foodpaypalcond);
		// The static sharedpreferences field is expected to read the same MyPrefs store the test
		// wrote before the start.
		assertEquals("abc123", MyPhoneGapActivity.sharedpreferences.getString("AppId", ""));
		// The page the app hosts is the bundled index.html asset.
		assertEquals("file:///android_asset/www/index.html",
				shadowOf(MyPhoneGapActivity.appView).getLastLoadedUrl());
	}

	@Test
	public void crashIsReportedThenHandedOn() throws Exception {
		TestApp.startMain();
		// A one-element array lets the anonymous handler record the exception it receives into a
		// final local.
		final Throwable[] handedOn = new Throwable[1];
		// The handler in place before the test is saved so the finally block can restore it.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				handedOn[0] = ex;
			}
		});
		try {
			// install captures the recorder set just above as previousHandler, so after the report
			// is written the crash goes on to the recorder.
			ReportHandler.install(RuntimeEnvironment.getApplication(), "reports@example.com");
			RuntimeException crash = new IllegalStateException("tyre size missing");
			// The handler is called directly on the current thread, so no thread really dies. The
			// stack trace was filled when the exception was built inside this test method, which
			// is why the report is expected to contain an AppStartTest frame.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

			// openFileOutput writes into the app's files directory, so the report is read back
			// from getFilesDir under REPORT_FILE.
			String report = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication()
					.getFilesDir(), ReportHandler.REPORT_FILE).toPath()), StandardCharsets.UTF_8);
			// The report opens with a "To: " line that carries the address given to install.
			assertTrue(report.contains("reports@example.com"));
			assertTrue(report.contains("IllegalStateException: tyre size missing"));
			assertTrue(report.contains("at com.app.mobileusedtireservice.AppStartTest"));
			// assertSame checks that the very same exception object is handed on.
			assertSame(crash, handedOn[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void paymentStatusesReachThePage() {
		TestApp.startMain();
		// Each status method is expected to load javascript:<method>('<status>') into the page,
		// with the status text unchanged, down to its case ("Success" here, "success" below).
		MyPhoneGapActivity.updateFoodPaypalStatus("Success");
		assertEquals("javascript:updateFoodPaypalStatus('Success')", lastPageUrl());
		MyPhoneGapActivity.updateFoodPaypalStatusForFormbuilder("failed");
		assertEquals("javascript:updateFoodPaypalStatusForFormbuilder('failed')", lastPageUrl());
		MyPhoneGapActivity.updateFoodPaypalStatusForNewsStand("success");
		assertEquals("javascript:updateFoodPaypalStatusForNewsStand('success')", lastPageUrl());
		MyPhoneGapActivity.updateFoodPaypalStatusForSignup("failed");
		assertEquals("javascript:updateFoodPaypalStatusForSignup('failed')", lastPageUrl());
	}

	@Test
	public void eachTrackerIsMadeOnce() {
		// This test needs only the application object, so no screen is started.
		UILApplication app = (UILApplication) RuntimeEnvironment.getApplication();
		Tracker appTracker = app.getTracker(TrackerName.APP_TRACKER, "UA-12345-6");
		Tracker global = app.getTracker(TrackerName.GLOBAL_TRACKER, null);
		Tracker ecommerce = app.getTracker(TrackerName.ECOMMERCE_TRACKER, null);

		// APP_TRACKER takes the id passed in, while GLOBAL_TRACKER and ECOMMERCE_TRACKER are given
		// null and are expected to report their own fixed ids.
		assertEquals("UA-12345-6", appTracker.getTrackingId());
		assertEquals("UA-00000000-1", global.getTrackingId());
		assertEquals("UA-00000000-2", ecommerce.getTrackingId());
		assertNotSame(global, ecommerce);
		// Once a tracker exists, a later call returns the same object and ignores the new id
		// ("UA-other").
		assertSame(appTracker, app.getTracker(TrackerName.APP_TRACKER, "UA-other"));
		assertSame(global, app.getTracker(TrackerName.GLOBAL_TRACKER, null));
	}

	/**
	 * The main page's last loaded URL is where every status call ends up.
	 */
	private static String lastPageUrl() {
		return shadowOf(MyPhoneGapActivity.appView).getLastLoadedUrl();
	}
}
