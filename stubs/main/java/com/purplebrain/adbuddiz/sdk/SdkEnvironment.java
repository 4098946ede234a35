// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk): the context the SDK was started with
// and the SDK's own version and type, which every request sends.
package com.purplebrain.adbuddiz.sdk;

import android.content.Context;

public final class SdkEnvironment {

	private static Context context;

	private SdkEnvironment() {
	}

	static void setContext(Context context) {
		SdkEnvironment.context = context;
	}

	public static Context getContext() {
		return context;
	}

	public static String getSdkVersion() {
		return "1.0";
	}

	public static String getSdkType() {
		return "android";
	}
}
