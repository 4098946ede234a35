// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.util.device): the publisher key, from
// the manifest's meta-data ADBUDDIZ_PUBLISHER_KEY (null where there is none), and test mode, which
// the test key turns on (as the Giftiz internals' GiftizPrefs does for theirs).
package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppInfo {

	private AppInfo() {
	}

	public static String getPublisherKey(Context context) {
		try {
			Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return bundle == null ? null : bundle.getString("ADBUDDIZ_PUBLISHER_KEY");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean getTestMode(Context context) {
		return "TEST_PUBLISHER_KEY".equals(getPublisherKey(context));
	}
}
