// Stand-in for the Google Analytics SDK's Tracker: a sent hit is recorded in hits and logged;
// nothing leaves the device.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
	public final String trackingId;
	public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/** Sends one hit. */
	public void send(Map<String, String> hit) {
		Map<String, String> copy = new HashMap<String, String>(hit);
		copy.put("&tid", trackingId);
		hits.add(copy);
		Log.i("GAV3", "hit " + copy);
	}
}
