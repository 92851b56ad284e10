package com.google.android.gms.analytics;

/** Stand-in for Google Analytics' tracker (not served here): it knows the tracking id it was made for. */

public class Tracker {

	private String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public String getTrackingId() {
		return trackingId;
	}
}
