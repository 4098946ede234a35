// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.util.device): the device's locale, as
// "en_US".
package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.Context;

public final class LocaleInfo {

	private LocaleInfo() {
	}

	public static String getLocale(Context context) {
		return context.getResources().getConfiguration().locale.toString();
	}
}
