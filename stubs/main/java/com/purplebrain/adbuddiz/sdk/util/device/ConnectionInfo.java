// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.util.device): the active network's
// type ("WIFI", "MOBILE", ...), "NONE" without one.
package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectionInfo {

	private ConnectionInfo() {
	}

	public static String get(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? "NONE" : info.getTypeName();
	}
}
