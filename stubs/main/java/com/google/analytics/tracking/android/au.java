// Stand-in for the Google Analytics SDK's MapBuilder (callers keep the SDK's obfuscated names):
// builds the parameter map of one hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class au {
	private final Map<String, String> map = new HashMap<String, String>();

	/** A builder for an app view hit. */
	public static au b() {
		return new au().a("&t", "appview");
	}

	public au a(String key, String value) {
		map.put(key, value);
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<String, String>(map);
	}
}
