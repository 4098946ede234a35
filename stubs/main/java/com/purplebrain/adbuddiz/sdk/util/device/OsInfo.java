// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.util.device): the Android release.
package com.purplebrain.adbuddiz.sdk.util.device;

import android.os.Build;

public final class OsInfo {

	private OsInfo() {
	}

	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}
}
