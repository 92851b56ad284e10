package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/** Stand-in for Google Analytics (not served here): makes trackers from a tracking id or from an XML config's ga_trackingId; it sends nothing. */

public class GoogleAnalytics {

	private Context context;

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics(context);
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/** A tracker for the ga_trackingId of the XML config configResId (null where it names none). */
	public Tracker newTracker(int configResId) {
		XmlResourceParser parser = context.getResources().getXml(configResId);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("string")
						&& "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
					return new Tracker(parser.nextText());
				}
			}
		} catch (XmlPullParserException | IOException e) {
			throw new IllegalArgumentException("unreadable tracker config " + configResId, e);
		} finally {
			parser.close();
		}
		return new Tracker(null);
	}
}
