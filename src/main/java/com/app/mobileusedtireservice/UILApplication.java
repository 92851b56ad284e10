/*
 * Sets up app-wide services when the process starts: it initialises the Universal Image Loader
 * singleton that adapters fetch with getInstance(), calls ReportHandler.install and initialises
 * the Facebook SDK. It also caches Google Analytics trackers per TrackerName.
 */
package com.app.mobileusedtireservice;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;

import java.util.HashMap;

/** Application class; initializes the image loader and keeps analytics trackers. */

public class UILApplication extends Application {

	public static enum TrackerName {
		APP_TRACKER, // created from the given tracking code
		GLOBAL_TRACKER, // configured from R.xml.global_tracker
		ECOMMERCE_TRACKER, // configured from R.xml.ecommerce_tracker
	}

	public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Creates each tracker on first request and caches it, so appTrackerCode only matters on the
	 * first APP_TRACKER call. synchronized stops two concurrent first calls from creating two
	 * trackers for one key. Any name other than APP_TRACKER or GLOBAL_TRACKER gets the ecommerce
	 * configuration.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId,
			String appTrackerCode) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics
					.newTracker(appTrackerCode)
					: (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics
							.newTracker(R.xml.global_tracker) : analytics
							.newTracker(R.xml.ecommerce_tracker);
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// Three loader threads run at priority MIN_PRIORITY + 2 (1 + 2 = 3), with a
			// 1,500,000-byte memory cache, a 50,000,000-byte disc cache and a 10000 ms read
			// timeout beside the default connect timeout; denying multiple sizes keeps one decoded
			// size per image in memory.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					getApplicationContext())
					.threadPoolSize(3)
					.threadPriority(Thread.MIN_PRIORITY + 2)
					.memoryCacheSize(1500000)
					.discCacheSize(50000000)
					.imageDownloader(new BaseImageDownloader(getApplicationContext(), BaseImageDownloader.DEFAULT_HTTP_CONNECT_TIMEOUT, 10000))
					.denyCacheImageMultipleSizesInMemory()
					.build();

			ImageLoader.getInstance().init(config);
			L.writeDebugLogs(true);

			ReportHandler.install(this,"");
			FacebookSdk.sdkInitialize(getApplicationContext());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
