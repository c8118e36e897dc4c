// Replacement for a Google Analytics tracker: each hit sent is completed with the tracking id and
// the current screen name, and reported through Log (tag "Tracker") instead of reaching a server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final GoogleAnalytics analytics;
	private final String trackingId;
	private String screenName;

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * Logged only; the real tracker dispatches hits to a server.
	 */
	public void send(Map<String, String> params) {
		Map<String, String> hit = new TreeMap<>(params);
		hit.put("trackingId", trackingId);
		if (screenName != null)
			hit.put("screenName", screenName);
		Log.i("Tracker", "send " + hit + " dispatchPeriod=" + analytics.localDispatchPeriod);
	}
}
