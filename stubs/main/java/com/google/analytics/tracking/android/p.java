// Stand-in for the Google Analytics SDK's EasyTracker (callers keep the SDK's obfuscated names):
// an activity start sends an app view hit named after the activity through the default tracker;
// a stop is counted and logged.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class p {
	private static p instance;
	private final Context context;
	public int activeActivities;

	private p(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized p a(Context context) {
		if (instance == null)
			instance = new p(context);
		return instance;
	}

	/** Activity start. */
	public void a(Activity activity) {
		activeActivities++;
		bf tracker = ao.a(context).c();
		if (tracker != null)
			tracker.a(au.b().a("&cd", activity.getClass().getCanonicalName()).a());
	}

	/** Activity stop. */
	public void a() {
		activeActivities--;
		Log.i("GAV3", "activity stop, " + activeActivities + " active");
	}
}
