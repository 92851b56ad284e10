/*
 * Drives the PayPal checkout screen. open() starts the main screen first, so
 * MyPhoneGapActivity.appView exists to receive statuses, then starts the checkout with the form
 * HTML in the "webviewdata" extra. Tests call the screen's WebViewClient directly:
 * shouldOverrideUrlLoading stands in for return URLs and onPageFinished for pages that finish
 * loading. Each test then checks the main page's last URL and whether the checkout is finishing.
 * Header colours and title come from MyPrefs entries passed to open.
 */
package com.app.mobileusedtireservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the PayPal checkout screen. */
@RunWith(RobolectricTestRunner.class)
public class PaypalCheckoutActivityTest {

	/**
	 * The screen loads this markup as data, and showsTheForm expects to read it back unchanged.
	 */
	private static final String FORM = "<form action=\"https://www.paypal.com/cgi-bin/webscr\"></form>";

	/**
	 * The settings are written to MyPrefs before either screen starts, so the checkout reads them
	 * (domain, colours, title) when it is created.
	 */
	private PaypalCheckoutActivity open(String... settings) {
		TestApp.startMain(settings);
		return TestApp.start(PaypalCheckoutActivity.class, "webviewdata", FORM, "resellerValue", "0");
	}

	/**
	 * The override result is returned but the callers ignore it; they check the effects on the
	 * main page and the screen instead.
	 */
	private static boolean returnTo(PaypalCheckoutActivity screen, String url) {
		WebView web = (WebView) screen.findViewById(R.id.wv_share);
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	private static String mainPage() {
		return shadowOf(MyPhoneGapActivity.appView).getLastLoadedUrl();
	}

	@Test
	public void showsTheForm() {
		PaypalCheckoutActivity screen = open();
		WebView web = (WebView) screen.findViewById(R.id.wv_share);
		assertEquals(FORM, shadowOf(web).getLastLoadData().data);
		// With no headerBarTitle setting, the header title is expected to show the app's name.
		assertEquals("Mobile Used Tire Service", ((TextView) screen.findViewById(R.id.appname)).getText().toString());
	}

	@Test
	public void returnUrlsReachTheMainPageAndClose() {
		// Each pair is a return URL and the script the main page should get. Examples: "/cancel"
		// maps to updateFoodPaypalStatus('cancel'), but "/cancelformbuilder" maps to the
		// Formbuilder method with 'failed'. The last case's host is not shop.example and is still
		// expected to report the signup success.
		String[][] cases = {
				{ "http://shop.example/paypalmobile/success?tx=42", "javascript:updateFoodPaypalStatus('Success')" },
				{ "http://shop.example/paypalmobile/cancel", "javascript:updateFoodPaypalStatus('cancel')" },
				{ "http://shop.example/paypalmobile/cancelformbuilder", "javascript:updateFoodPaypalStatusForFormbuilder('failed')" },
				{ "http://shop.example/paypalmobile/successformbuilder", "javascript:updateFoodPaypalStatusForFormbuilder('success')" },
				{ "http://shop.example/paypalmobile/newsstand-cancel", "javascript:updateFoodPaypalStatusForNewsStand('failed')" },
				{ "http://other.example/signup-success", "javascript:updateFoodPaypalStatusForSignup('success')" } };
		for (String[] c : cases) {
			// Every case starts a fresh main screen and checkout, because each match finishes the
			// checkout and changes the main page's URL.
			PaypalCheckoutActivity screen = open("appDomainValue", "shop.example");
			returnTo(screen, c[0]);
			// The return URL is the assertion message, so a failure names the case.
			assertEquals(c[0], c[1], mainPage());
			assertTrue(c[0], screen.isFinishing());
		}
	}

	@Test
	public void anotherShopsUrlStaysOnTheScreen() {
		PaypalCheckoutActivity screen = open("appDomainValue", "shop.example");
		// The path matches a success return, but the host differs from appDomainValue, so nothing
		// may reach the page and the screen must stay open.
		returnTo(screen, "http://elsewhere.example/paypalmobile/success");
		assertEquals("file:///android_asset/www/index.html", mainPage());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aPageWithoutATitleKeepsTheScreen() {
		PaypalCheckoutActivity screen = open();
		WebView web = (WebView) screen.findViewById(R.id.wv_share);
		// The finish is simulated on a page the shadow web view has no title for, and the screen
		// must not close.
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.paypal.com/cgi-bin/webscr");
		assertFalse(screen.isFinishing());
	}

	@Test
	public void backDuringAFoodCheckoutReportsTheCancel() {
		TestApp.startMain();
		// The flag is set after startMain, since a fresh start leaves it at "0".
		MyPhoneGapActivity.foodpaypalcond = "1";
		PaypalCheckoutActivity screen = TestApp.start(PaypalCheckoutActivity.class, "webviewdata", FORM, "resellerValue", "0");
		// Back during a food checkout is expected to report 'cancel' to the page, reset the flag
		// to "0" and close the screen.
		screen.onBackPressed();
		assertEquals("javascript:updateFoodPaypalStatus('cancel')", mainPage());
		assertEquals("0", MyPhoneGapActivity.foodpaypalcond);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void headerTakesTheAppsColours() {
		// CSS-style colour strings: "rgb(18,52,86)" should become Color.rgb(18, 52, 86), and
		// "#ffffff" white text.
		PaypalCheckoutActivity screen = open("HeaderBarbackgroundColor", "rgb(18,52,86)",
				"HeaderbarTextColor", "#ffffff", "headerBarTitle", "Checkout");
		TextView title = (TextView) screen.findViewById(R.id.appname);
		assertEquals(Color.rgb(18, 52, 86),
				((ColorDrawable) screen.findViewById(R.id.headerbackground).getBackground()).getColor());
		assertEquals(Color.WHITE, title.getCurrentTextColor());
		assertEquals("Checkout", title.getText().toString());

		// rgba with alpha 1 is expected to give Color.BLACK, which is fully opaque, so an alpha of
		// 1 means full opacity.
		PaypalCheckoutActivity rgba = open("HeaderBarbackgroundColor", "rgba(0,0,0,1)");
		assertEquals(Color.BLACK,
				((ColorDrawable) rgba.findViewById(R.id.headerbackground).getBackground()).getColor());
	}

	@Test
	public void textColourIsAppliedToTheTitle() {
		// textColor alone, with no HeaderbarTextColor, is expected to colour the title.
		PaypalCheckoutActivity screen = open("textColor", "#ff0000");
		assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.appname)).getCurrentTextColor());
	}
}
