// Stand-in for the Google Analytics SDK's GoogleAnalytics: one instance per process that hands out
// trackers by tracking id. Nothing leaves the device.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
	private Tracker defaultTracker;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	/** The tracker for this tracking id; the first one made becomes the default tracker. */
	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(trackingId);
			trackers.put(trackingId, tracker);
			if (defaultTracker == null)
				defaultTracker = tracker;
		}
		return tracker;
	}

	/** The default tracker (null until a tracker is made). */
	public synchronized Tracker getDefaultTracker() {
		return defaultTracker;
	}
}
