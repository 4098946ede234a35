// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.util.device): the screen size in
// pixels, as "800x480".
package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenInfo {

	private ScreenInfo() {
	}

	public static String get(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}
}
