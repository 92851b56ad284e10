/*
 * Exercises the ad SDK against a local AdServer that is started before and stopped after each test
 * and records the calls it receives. Ads are fetched off the main thread and delivered through the
 * main looper, so the tests poll with TestApp.waitFor, which idles that looper. startMain writes
 * an AppId, publisherId, ip and gpid to MyPrefs, and the tests expect those values in the request
 * URLs. Shown banners and interstitials are found through the main screen's adLayout and
 * ellarelAdView. AdserveView results, the video ad and the Interstitial screen's orientation are
 * each tested directly.
 */
package com.ellarel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.mobileusedtireservice.MyPhoneGapActivity;
import com.app.mobileusedtireservice.R;
import com.app.mobileusedtireservice.TestApp;

import example.adserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Jobs 8 to 11: banner, interstitial falling back to a banner, the interstitial screen, the video ad. */
@RunWith(RobolectricTestRunner.class)
public class EllarelSdkTest {

	private AdServer adServer;

	@Before
	public void startAdServer() throws Exception {
		// A fresh server for each test means calls() holds only this test's requests, so index 0
		// is its first request.
		adServer = AdServer.start();
	}

	@After
	public void stopAdServer() {
		// Stopping the server in @After means it stops even when a test fails.
		adServer.stop();
	}

	private static MyPhoneGapActivity startMain() {
		// pub_id in requests is expected to come from AppId "abc123", not from publisherId
		// "pub-7".
		return TestApp.startMain("AppId", "abc123", "publisherId", "pub-7", "ip", "203.0.113.9", "gpid", "gp-1");
	}

	/** The banner's view in the main screen's layout, once shown. */
	private static View shownAd(Activity main) {
		// This returns null until the ad layout has been added, which is what waitFor polls for.
		return ((ViewGroup) main.findViewById(android.R.id.content)).findViewById(R.id.adLayout);
	}

	/**
	 * A prefix match is used because recorded calls carry query strings.
	 */
	private boolean called(String call) {
		for (String c : adServer.calls()) {
			if (c.startsWith(call)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void bannerShowsAtItsSizeAndClosesLate() throws Exception {
		final MyPhoneGapActivity main = startMain();
		main.openEllaRelBannerAds();
		TestApp.waitFor(() -> shownAd(main) != null);
		assertTrue(shownAd(main).isShown());

		ViewGroup adHolder = (ViewGroup) main.findViewById(R.id.ellarelAdView);
		AdserveView ad = (AdserveView) adHolder.getChildAt(0);
		float density = main.getResources().getDisplayMetrics().density;
		// The expected size is the server's 320×50 dp converted to pixels with rounding; for
		// example, at density 1.5, 320 gives 480.5, which becomes 480.
		assertEquals((int) (320 * density + 0.5f), ad.getLayoutParams().width);
		assertEquals((int) (50 * density + 0.5f), ad.getLayoutParams().height);
		assertTrue(adServer.calls().get(0).contains("ads_type=banner"));
		assertTrue(adServer.calls().get(0).contains("pub_id=abc123"));
		// ip and gpid are expected as the i and gpid parameters, in that order.
		assertTrue(adServer.calls().get(0).contains("&i=203.0.113.9&gpid=gp-1"));
		// The impression beacon is fetched on a background thread, so its arrival is polled for.
		TestApp.waitFor(() -> called("/beacon.php?pub_id=abc123&ads_type=banner"));

		View close = main.findViewById(R.id.closeAds);
		View decoy = main.findViewById(R.id.closefakeAds);
		// At first the real close button is hidden and the decoy shows.
		assertEquals(View.GONE, close.getVisibility());
		assertEquals(View.VISIBLE, decoy.getVisibility());
		// After 2900 ms the close button is still hidden; 100 ms more, 3000 ms in all, shows it
		// and hides the decoy.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(View.GONE, close.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, close.getVisibility());
		assertEquals(View.GONE, decoy.getVisibility());

		close.performClick();
		// Pressing close is expected to hide the ad.
		assertFalse(shownAd(main).isShown());
	}

	@Test
	public void clickOnTheBannerOpensItsLink() throws Exception {
		final MyPhoneGapActivity main = startMain();
		main.openEllaRelBannerAds();
		TestApp.waitFor(() -> shownAd(main) != null);

		// A click is expected to start an ACTION_VIEW intent for the ad's click URL, hide the ad
		// and set BannerAd.isadvtClosed.
		shownAd(main).performClick();
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(AdServer.SITE + "/click.php?pub_id=abc123&ads_type=banner", browser.getDataString());
		assertFalse(shownAd(main).isShown());
		assertTrue(BannerAd.isadvtClosed);
	}

	@Test
	public void interstitialWithNoAdFallsBackToTheBanner() throws Exception {
		final MyPhoneGapActivity main = startMain();
		// With an empty third argument, the first recorded call is expected to be an interstitial
		// request and the second a banner request carrying pub_id from AppId.
		new InterstitialAd(main, "pub-7", "", "203.0.113.9", "gp-1").show();
		TestApp.waitFor(() -> shownAd(main) != null);

		assertTrue(adServer.calls().get(0).contains("ads_type=interstitial"));
		assertTrue(adServer.calls().get(1).contains("ads_type=banner"));
		assertTrue(adServer.calls().get(1).contains("pub_id=abc123"));
	}

	@Test
	public void interstitialShowsAtItsSize() throws Exception {
		final MyPhoneGapActivity main = startMain();
		new InterstitialAd(main, "pub-7", "abc123", "203.0.113.9", "gp-1").show();
		TestApp.waitFor(() -> shownAd(main) != null);

		float density = main.getResources().getDisplayMetrics().density;
		View ad = ((ViewGroup) main.findViewById(R.id.ellarelAdView)).getChildAt(0);
		// The interstitial is expected to be 480 dp tall, in pixels rounded as for the banner.
		assertEquals((int) (480 * density + 0.5f), ad.getLayoutParams().height);
		assertTrue(adServer.calls().get(0).contains("ads_type=interstitial"));
		// When the interstitial loads, no banner request may follow.
		for (String call : adServer.calls()) {
			assertFalse(call, call.contains("ads_type=banner"));
		}
	}

	@Test
	public void interstitialWithoutAnAdIdRequestsNothingAndResumes() {
		MyPhoneGapActivity main = startMain();
		// With an empty last argument, neither show nor Resume is expected to send any request.
		InterstitialAd ad = new InterstitialAd(main, "pub-7", "abc123", "203.0.113.9", "");
		ad.show();
		ad.Resume();
		assertTrue(adServer.calls().isEmpty());
	}

	@Test
	public void adRequestResults() throws Exception {
		MyPhoneGapActivity main = startMain();
		final RecordingListener failed = new RecordingListener();
		// missing.php draws a non-200 answer, and sendRequest turns it into a RequestException.
		// The listener can be set after resume() because the result is posted to the main looper
		// and runs only when waitFor idles it.
		AdserveView failing = new AdserveView(main, "pub-7", AdServer.SITE + "/missing.php", true, false);
		failing.resume();
		failing.setBannerListener(failed);
		TestApp.waitFor(() -> failed.result != null);
		assertEquals("failed", failed.result);
		assertNotNull(failed.exception);

		final RecordingListener paused = new RecordingListener();
		AdserveView dropped = new AdserveView(main, "pub-7", AdServer.SITE + "/md.request_test1.php?ads_type=banner&pub_id=abc123", true, false);
		dropped.resume();
		dropped.setBannerListener(paused);
		// pause bumps requestNumber, so when the posted result runs its number no longer matches
		// and deliver is skipped.
		dropped.pause();
		// The test waits until the server has seen the request, sleeps so the answer can be
		// posted, then idles; the listener must still have no result.
		TestApp.waitFor(() -> called("/md.request_test1.php"));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(paused.result);
	}

	@Test
	public void videoAdLoadsForTheScreenAndCloses() {
		MyPhoneGapActivity main = startMain();
		// Latitude and longitude strings are expected to pass unchanged into the player URL.
		VideoAd videoAd = new VideoAd(main, "40.71", "-74.00");
		videoAd.show();

		DisplayMetrics screen = new DisplayMetrics();
		main.getWindowManager().getDefaultDisplay().getMetrics(screen);
		WebView web = (WebView) main.getWindow().getDecorView().findViewById(R.id.webView);
		// The player is expected to be 10 px narrower than the screen and as tall as it.
		assertEquals("http://www.adserver.example/www/cp/lkqd/lkqd_webview.php?playerWidth=" + (screen.widthPixels - 10)
				+ "&playerHeight=" + screen.heightPixels + "&lattitude=40.71&longitude=-74.00&idfa=1&dnt=1",
				shadowOf(web).getLastLoadedUrl());

		// An error of -2 reported to the web view's client is expected to destroy the web view and
		// detach it from its parent.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).wasDestroyCalled());
		assertNull(web.getParent());
	}

	@Test
	public void interstitialScreenTakesItsOrientationAndCloses() {
		TestApp.startMain();
		// LANDSCAPE with rotation gives landscape, PORTRAIT without rotation gives reverse
		// portrait, and UNDEFINED gives unspecified.
		Interstitial landscape = interstitialScreen("LANDSCAPE", true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
				interstitialScreen("PORTRAIT", false).getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
				interstitialScreen("UNDEFINED", true).getRequestedOrientation());

		landscape.findViewById(R.id.closeAds).performClick();
		assertTrue(landscape.isFinishing());
	}

	private static Interstitial interstitialScreen(String orientation, boolean rotation) {
		// The banner size extras are passed as strings.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Interstitial.class)
				.putExtra("deviceOrientation", orientation).putExtra("rotation", rotation)
				.putExtra("bannerWidth", "320").putExtra("bannerHeight", "480");
		return Robolectric.buildActivity(Interstitial.class, intent).setup().get();
	}

	/**
	 * result holds the name of the last callback and stays null until one arrives, which is what
	 * waitFor polls; exception keeps the RequestException of a failure.
	 */
	private static class RecordingListener implements BannerListener {
		volatile String result;
		RequestException exception;

		@Override
		public void adClicked() {
			result = "clicked";
		}

		@Override
		public void bannerLoadFailed(RequestException e) {
			exception = e;
			result = "failed";
		}

		@Override
		public void bannerLoadSucceeded() {
			result = "loaded";
		}

		@Override
		public void noAdFound() {
			result = "noad";
		}
	}
}
