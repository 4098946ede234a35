/*
 * Reads SDK settings from the app manifest meta-data and two SharedPreferences files; most checks
 * test only whether a key is present, not its stored value.
 */
package com.purplebrain.giftiz.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

@SuppressWarnings({"HardCodedStringLiteral"})
public final class GiftizPrefs {

  private GiftizPrefs() {
  }

  public static String getPartnerKey(Context context) {
    // Any exception, such as a missing metaData bundle, becomes an IllegalStateException; a bundle
    // without the key returns null instead.
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
          PackageManager.GET_META_DATA);
      Bundle bundle = appInfo.metaData;
      return bundle.getString("GIFTIZ_PARTNER_KEY");
    } catch (Exception e) {
      Log.e("GDK", "Failed to load meta-data, GIFTIZ_PARTNER_KEY not found in AndroidManifest.xml");
      throw new IllegalStateException(
          "You must add your GIFTIZ_PARTNER_KEY in AndroidManifest.xml as meta-data");
    }
  }

  public static boolean isLaunchRequestActive(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("GIFTIZ_SDK_PARAMETERS",
        Context.MODE_PRIVATE);
    // Defaults to true when the flag was never stored.
    return prefs.getBoolean("launchRequestActive", true);
  }

  public static boolean hasUser(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("GIFTIZ_SDK_PARAMETERS",
        Context.MODE_PRIVATE);
    return prefs.contains("user");
  }

  public static boolean isTestMode(Context context) {
    return "TEST_PARTNER_KEY".equals(getPartnerKey(context));
  }

  public static boolean shouldShowBadge(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("GIFTIZ_SDK_STATE",
        Context.MODE_PRIVATE);
    boolean clickedOnce = prefs.contains("hasClickedGiftizLogoOnce");
    boolean finishedMission = prefs.contains("hasFinishedMission");
    // True when the logo was never clicked and either a mission is finished or the badge is not
    // hidden at launch. For example, hidden at launch, unclicked and no mission gives false, and
    // finishing a mission turns it true.
    return (!isBadgeHiddenAtLaunch(context) && !clickedOnce && !finishedMission
        || !clickedOnce && finishedMission);
  }

  private static boolean isBadgeHiddenAtLaunch(Context context) {
    try {
      ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
          PackageManager.GET_META_DATA);
      Bundle bundle = app.metaData;
      // Presence of the key hides the badge, whatever its value.
      return bundle.containsKey("HIDE_GIFTIZ_BADGE_AT_LAUNCH");
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
