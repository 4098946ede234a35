// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.util): the version code of the
// advertised app as installed on this device, -1 where it is not installed.
package com.purplebrain.adbuddiz.sdk.util;

import android.content.pm.PackageManager;

import com.purplebrain.adbuddiz.sdk.SdkEnvironment;
import com.purplebrain.adbuddiz.sdk.model.Ad;

public final class AdUtils {

	private AdUtils() {
	}

	public static int getVersionCode(Ad ad) {
		try {
			return SdkEnvironment.getContext().getPackageManager().getPackageInfo(ad.packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
