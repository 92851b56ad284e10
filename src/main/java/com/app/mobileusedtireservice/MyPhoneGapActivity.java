/*
 * Reads saved settings into static fields, shows a local HTML page in a WebView and lets other
 * code call named JavaScript functions of that page with a status string. The static update
 * methods go through the WebView that onCreate stores, so onCreate must run first.
 */
package com.app.mobileusedtireservice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ellarel.sdk.BannerAd;

/** The launcher: hosts the app's page in a WebView, PhoneGap-style, and passes payment statuses from the native screens to it. */

public class MyPhoneGapActivity extends Activity {

	public static final String MyPREFERENCES = "MyPrefs";
	public static SharedPreferences sharedpreferences;
	public static String AppId = "";
	public static String appDomainValue = "";
	public static String foodpaypalcond = "0";
	static WebView appView;
	private String publisherId, ip, gpid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing keys read as empty strings, so on a first run these values are empty.
		sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		AppId = sharedpreferences.getString("AppId", "");
		appDomainValue = sharedpreferences.getString("appDomainValue", "");
		publisherId = sharedpreferences.getString("publisherId", "");
		ip = sharedpreferences.getString("ip", "");
		gpid = sharedpreferences.getString("gpid", "");
		// Static fields outlive the activity, so each create sets this back to "0".
		foodpaypalcond = "0";

		// the ad SDK adds its views into the content's first child
		FrameLayout root = new FrameLayout(this);
		appView = new WebView(this);
		// The page and the javascript: URLs that callPage loads both need JavaScript on.
		appView.getSettings().setJavaScriptEnabled(true);
		root.addView(appView);
		setContentView(root);
		appView.loadUrl("file:///android_asset/www/index.html");
	}

	public static void updateFoodPaypalStatus(String status) {
		callPage("updateFoodPaypalStatus", status);
	}

	public static void updateFoodPaypalStatusForFormbuilder(String status) {
		callPage("updateFoodPaypalStatusForFormbuilder", status);
	}

	public static void updateFoodPaypalStatusForNewsStand(String status) {
		callPage("updateFoodPaypalStatusForNewsStand", status);
	}

	public static void updateFoodPaypalStatusForSignup(String status) {
		callPage("updateFoodPaypalStatusForSignup", status);
	}

	private static void callPage(String function, String status) {
		// For example, updateFoodPaypalStatus with status 1 loads
		// javascript:updateFoodPaypalStatus('1').
		appView.loadUrl("javascript:" + function + "('" + status + "')");
	}

	public void openEllaRelBannerAds() {
		// The ids come from onCreate, so this must follow it.
		new BannerAd(this, publisherId, AppId, ip, gpid, true).show();
	}
}
