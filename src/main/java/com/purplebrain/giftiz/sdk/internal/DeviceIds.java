package com.purplebrain.giftiz.sdk.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

@SuppressWarnings({"HardCodedStringLiteral"})
public final class DeviceIds {

  /**
   * Return an id for the current device. This is the ANDROID_ID, unless it is missing, too short
   * or the known shared value; then the mac address of the wifi interface is used if we have
   * permission ACCESS_WIFI_STATE.
   *
   * @param context valid Android context (getApplicationContext is good)
   * @return id for the current device
   */
  public static String getDeviceId(Context context) {
    String deviceId = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.ANDROID_ID);
    // The MAC fallback is taken only with wifi permission. Without it, a null, short or listed
    // ANDROID_ID is returned unchanged.
    if (("9774d56d682e549c".equals(deviceId) || deviceId == null || deviceId.length() < 3) &&
        hasWifiPermission(context)) {
      WifiManager wifiMan = (WifiManager) context
          .getSystemService(Context.WIFI_SERVICE);
      deviceId = wifiMan.getConnectionInfo().getMacAddress();
    }
    return deviceId;
  }

  /**
   * Check if we can detect an appropriate deviceId, by checking ANDROID_ID or by checking mac
   * address if we have permission ACCESS_WIFI_STATE.
   *
   * @param context valid context
   * @return true if this library will be unable to detect a deviceId
   */
  public static boolean isDeviceIdMissing(Context context) {
    // Same rejection test as getDeviceId. Keep the two in step so this is true exactly when
    // getDeviceId has no fallback.
    String androidId = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.ANDROID_ID);
    return ("9774d56d682e549c".equals(androidId) ||
        androidId == null ||
        androidId.length() < 3) &&
        !hasWifiPermission(context);
  }

  // Gates only the MAC fallback. The ANDROID_ID path needs no permission.
  private static boolean hasWifiPermission(Context context) {
    return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)
        == PackageManager.PERMISSION_GRANTED;
  }

  private DeviceIds() {
  }
}
