/*
 * Keeps an offline mission-complete flag in the GIFTIZ_SDK_OFFLINE preferences and refreshes the
 * button on the UI thread after each change so it reflects the flag.
 */
package com.purplebrain.giftiz.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings({"HardCodedStringLiteral"})
public final class OfflineMissionStore {

  private OfflineMissionStore() {
  }

  public static void markMissionComplete(Activity activity) {
    SharedPreferences prefs = activity.getSharedPreferences("GIFTIZ_SDK_OFFLINE",
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("missionComplete", true);
    // commit writes synchronously before the refresh is posted.
    editor.commit();
    refreshButtonOnUiThread(activity);
  }

  public static boolean isMissionComplete(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("GIFTIZ_SDK_OFFLINE",
        Context.MODE_PRIVATE);
    // Only presence counts; clearing removes the key rather than storing false.
    return prefs.contains("missionComplete");
  }

  public static void clearMissionComplete(Activity activity) {
    SharedPreferences prefs = activity.getSharedPreferences("GIFTIZ_SDK_OFFLINE",
        Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove("missionComplete");
    editor.commit();
    refreshButtonOnUiThread(activity);
  }

  private static void refreshButtonOnUiThread(Activity activity) {
    // runOnUiThread runs at once when already on the UI thread.
    activity.runOnUiThread(new ButtonRefreshTask(activity));
  }
}
