package com.purplebrain.giftiz.sdk.internal;

import android.os.Build;

/**
 * Static helpers only; the private constructor blocks instances.
 */
public final class SdkVersion {

  private SdkVersion() {
  }

  /**
   * Return true if the current android SDK version is >= {@link android.os.Build.VERSION_CODES#FROYO}
   */
  public static boolean isFroyoOrLater() {
    int version = getSdkVersion();
    return version >= Build.VERSION_CODES.FROYO;
  }

  /**
   * Returns 3 on 1.5 releases and whenever reading SDK_INT fails verification, so such devices
   * always count as pre-Froyo.
   */
  private static int getSdkVersion() {
    // Build.VERSION.SDK_INT does not exist on 1.5, so it is only read on later releases
    int sdk = 3;
    boolean is15version = Build.VERSION.RELEASE.startsWith("1.5");
    if (!is15version) {
      try {
        sdk = Build.VERSION.SDK_INT;
      } catch (VerifyError e) {
      }
    }
    return sdk;
  }

}
