// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.util): reads a stream as UTF-8 text,
// with the Giftiz internals' reader.
package com.purplebrain.adbuddiz.sdk.util;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

	private StreamUtils() {
	}

	public static String readString(InputStream in) throws IOException {
		return com.purplebrain.giftiz.sdk.internal.StreamUtils.readStreamToString(in);
	}
}
