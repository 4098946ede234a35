// Stand-in for the Google Analytics SDK's EasyTracker: an activity start sends an app view hit
// named after the activity through the default tracker; a stop is counted and logged.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class EasyTracker {
	private static EasyTracker instance;
	private final Context context;
	public int activeActivities;

	private EasyTracker(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null)
			instance = new EasyTracker(context);
		return instance;
	}

	public void activityStart(Activity activity) {
		activeActivities++;
		Tracker tracker = GoogleAnalytics.getInstance(context).getDefaultTracker();
		if (tracker != null)
			tracker.send(MapBuilder.createAppView().set("&cd", activity.getClass().getCanonicalName()).build());
	}

	public void activityStop(Activity activity) {
		activeActivities--;
		Log.i("GAV3", "activity stop, " + activeActivities + " active");
	}
}
