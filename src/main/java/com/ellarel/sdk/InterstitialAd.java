package com.ellarel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.mobileusedtireservice.MyPhoneGapActivity;
import com.app.mobileusedtireservice.R;
import com.ellarel.sdk.data.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class InterstitialAd {

	public static boolean isInterstitialAdClosed = false;
	private String publisherId;
	private String appId;
	private Context context;
	private String deviceOrientation;
	ViewGroup rootView;
	ImageView img_close, img_fake_close;
	View adView;
	private String ip, gpid;

	private AdserveView interstitialAdserveView;

	public InterstitialAd(Context context, String publisherId, String appId,
			String ip, String gpid) {
		this.context = context;
		this.publisherId = publisherId;
		this.appId = appId;
		this.ip = ip;
		this.gpid = gpid;
		this.rootView = (ViewGroup) ((ViewGroup) ((Activity) this.context).findViewById(
				android.R.id.content)).getChildAt(0);
	}

	public void show() {
		Locale locale = this.context.getResources().getConfiguration().locale;
		String countryCode = locale.getCountry();
		this.deviceOrientation = this.getDeviceOriantation();

		isInterstitialAdClosed = false;
		String deviceType;
		if (this.isTablet(this.context)) {
			deviceType = "androidtab";
		} else {
			deviceType = "android";
		}
		String interstitialUrl;

		try {
			if (!"".equals(this.gpid)) {
				interstitialUrl = "http://www.adserver.example/md.request_test1.php?"
						+ "device_type="
						+ deviceType
						+ "&reftag=com.app.app"
						+ appId
						+ "&ads_type=interstitial"
						+ "&ver=2"
						+ "&device_orientation="
						+ this.deviceOrientation
						+ "&country="
						+ countryCode
						+ "&rt=android_app"
						+ "&device_name=AND"
						+ "&pub_type=APP"
						+ "&pub_id="
						+ appId
						+ "&appName="
						+ URLEncoder.encode(this.getApplicationName(), "UTF-8")
						+ "&bundleid=com.vendor."
						+ URLEncoder.encode(this.getApplicationName(), "UTF-8")
						+ "&i="
						+ this.ip
						+ "&gpid="
						+ (URLEncoder.encode(this.gpid, "UTF-8"));

				interstitialAdserveView = new AdserveView(context, publisherId,
						interstitialUrl, true, false);
				interstitialAdserveView.resume();
			}

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (interstitialAdserveView == null) {
			return;
		}

		interstitialAdserveView.setBannerListener(new BannerListener() {

			@Override
			public void adClicked() {
				hide();

			}

			@Override
			public void bannerLoadFailed(RequestException exception) {
				hide();
				((MyPhoneGapActivity) context).openEllaRelBannerAds();
			}

			@Override
			public void bannerLoadSucceeded() {
				Log.i("BannerAd", "Banner Loaded");
				showBanner(Response.bannerWidth, Response.bannerHeight);
			}

			@Override
			public void noAdFound() {
				hide();
				((MyPhoneGapActivity) context).openEllaRelBannerAds();
			}

		});

	}

	private String getApplicationName() {
		return (String) this.context.getApplicationInfo().loadLabel(
				this.context.getPackageManager());
	}

	public void Resume() {
		if (interstitialAdserveView != null) {
			interstitialAdserveView.resume();
		}
	}

	public void hide() {
		if (this.adView != null) {
			this.adView.setVisibility(View.GONE);
		}
	}

	private void showBanner(int width, int height) {

		Log.i("InterstitialAd", "Interstitial showing ..");
		interstitialAdserveView.openBeacons();

		if (this.adView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.adView = inflater.inflate(R.layout.interstitial, this.rootView,
					false);
		}

		this.adView.setVisibility(View.VISIBLE);
		RelativeLayout relativeLayout;
		relativeLayout = (RelativeLayout) this.adView
				.findViewById(R.id.ellarelAdView);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				convertToDp(width), convertToDp(height));

		if (this.interstitialAdserveView.getParent() != null) {
			((ViewGroup) this.interstitialAdserveView.getParent())
					.removeAllViews();
		}

		relativeLayout.setGravity(Gravity.CENTER);
		relativeLayout.addView(this.interstitialAdserveView, params1);

		this.img_close = (ImageView) this.adView.findViewById(R.id.closeAds);
		this.img_close.setVisibility(View.GONE);

		View layoutInterstitial = this.adView.findViewById(R.id.adLayout);
		layoutInterstitial.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				interstitialAdserveView.pause();
				hide();

				interstitialAdserveView.openLink();

				if (interstitialAdserveView.bannerListener != null) {
					interstitialAdserveView.bannerListener.adClicked();
				}

			}
		});

		// The real close button replaces the decoy one only after a delay
		Log.i("InterstitialAd", "fake image active....");
		this.img_fake_close = (ImageView) this.adView
				.findViewById(R.id.closefakeAds);
		this.img_fake_close.setVisibility(View.VISIBLE);
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			public void run() {
				img_fake_close.setVisibility(View.GONE);
				Log.i("InterstitialAd", "Fake Image Gone...");
				img_close.setVisibility(View.VISIBLE);
				img_close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.i("InterstitialAd", "Banner closed ..");
						isInterstitialAdClosed = true;
						interstitialAdserveView.pause();
						hide();
					}
				});
			}
		}, 3000);

		if (this.adView.getParent() != null) {
			((ViewGroup) this.adView.getParent()).removeView(this.adView);
		}
		this.rootView.addView(this.adView);

	}

	private int convertToDp(int dip) {
		float scale = this.context.getResources().getDisplayMetrics().density;
		int pixels = (int) (dip * scale + 0.5f);
		return pixels;
	}

	private boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	private String getDeviceOriantation() {
		int Oriantation_ID = this.context.getResources().getConfiguration().orientation;

		String deviceOriantation = "";
		switch (Oriantation_ID) {
		case Configuration.ORIENTATION_UNDEFINED:
			deviceOriantation = "UNDEFINED";
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			deviceOriantation = "PORTRAIT";
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			deviceOriantation = "LANDSCAPE";
			break;
		}
		return deviceOriantation;
	}

}
