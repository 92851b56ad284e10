/*
 * Opens the page viewer with an address in the "pdfurl" extra after a main-screen start with the
 * given MyPrefs. It checks what the loadURLWebView loaded, or the data it was given, and the close
 * button, which is the second child of the header layout.
 */
package com.app.mobileusedtireservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Job 4: the page / PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewTest {

	private static PdfView open(String pdfurl, String... settings) {
		TestApp.startMain(settings);
		return TestApp.start(PdfView.class, "pdfurl", pdfurl);
	}

	private static ShadowWebView web(PdfView screen) {
		return shadowOf((WebView) screen.findViewById(R.id.loadURLWebView));
	}

	@Test
	public void loadsAnAddress() {
		// An ordinary page address is expected to load exactly as given.
		PdfView screen = open("http://shop.example/terms.html", "AppId", "abc123", "appLanguage", "en");
		assertEquals("http://shop.example/terms.html", web(screen).getLastLoadedUrl());
	}

	@Test
	public void thatAppsPdfGoesThroughTheViewer() {
		// For AppId 6c28caf10dd0, a .pdf address is expected to go through the embedded viewer
		// URL, with the address appended unencoded after url=.
		PdfView screen = open("http://shop.example/menu.pdf", "AppId", "6c28caf10dd0");
		assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=http://shop.example/menu.pdf",
				web(screen).getLastLoadedUrl());
	}

	@Test
	public void tableDataIsShownAndStays() {
		// The opentabledata: prefix is expected to be stripped and the rest loaded as HTML data.
		PdfView screen = open("opentabledata:<table><tr><td>Tyre 205/55</td></tr></table>", "AppId", "6c28caf10dd0");
		assertEquals("<table><tr><td>Tyre 205/55</td></tr></table>", web(screen).getLastLoadData().data);
		// No URL load happens at all, so the table data is not replaced by a navigation.
		assertNull(web(screen).getLastLoadedUrl());
	}

	@Test
	public void languagePicksTheLayoutAndCloseFinishes() {
		// The appLanguage setting picks the header layout: "en" aligns the close button to the
		// parent's right and "ar" to its left.
		PdfView english = open("http://shop.example/", "appLanguage", "en");
		assertEquals(RelativeLayout.TRUE, closeButtonRules(english)[RelativeLayout.ALIGN_PARENT_RIGHT]);
		PdfView arabic = open("http://shop.example/", "appLanguage", "ar");
		assertEquals(RelativeLayout.TRUE, closeButtonRules(arabic)[RelativeLayout.ALIGN_PARENT_LEFT]);

		((ViewGroup) arabic.findViewById(R.id.loadUrlHeaderRelativeLayout)).getChildAt(1).performClick();
		assertTrue(arabic.isFinishing());
	}

	/**
	 * getRules is indexed by layout verb, and an entry equal to RelativeLayout.TRUE means that
	 * rule is set.
	 */
	private static int[] closeButtonRules(PdfView screen) {
		ViewGroup header = (ViewGroup) screen.findViewById(R.id.loadUrlHeaderRelativeLayout);
		return ((RelativeLayout.LayoutParams) header.getChildAt(1).getLayoutParams()).getRules();
	}
}
