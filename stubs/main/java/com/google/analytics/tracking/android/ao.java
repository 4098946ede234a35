// Stand-in for the Google Analytics SDK's GoogleAnalytics (callers keep the SDK's obfuscated names):
// one instance per process that hands out trackers by tracking id. Nothing leaves the device.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ao {
	private static ao instance;
	private final Map<String, bf> trackers = new HashMap<String, bf>();
	private bf defaultTracker;

	public static synchronized ao a(Context context) {
		if (instance == null)
			instance = new ao();
		return instance;
	}

	/** The tracker for this tracking id; the first one made becomes the default tracker. */
	public synchronized bf a(String trackingId) {
		bf tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new bf(trackingId);
			trackers.put(trackingId, tracker);
			if (defaultTracker == null)
				defaultTracker = tracker;
		}
		return tracker;
	}

	/** The default tracker (null until a tracker is made). */
	public synchronized bf c() {
		return defaultTracker;
	}
}
