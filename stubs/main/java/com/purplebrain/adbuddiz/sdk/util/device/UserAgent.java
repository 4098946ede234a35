// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.util.device): the web view's user
// agent.
package com.purplebrain.adbuddiz.sdk.util.device;

import android.content.Context;
import android.webkit.WebSettings;

public final class UserAgent {

	private UserAgent() {
	}

	public static String get(Context context) {
		return WebSettings.getDefaultUserAgent(context);
	}
}
