// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.util): where an asset is, under the
// config's asset base: <base>/<ad id>/<asset name>.
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.model.Ad;
import com.purplebrain.adbuddiz.sdk.model.Asset;

public final class AssetUrlBuilder {

	private AssetUrlBuilder() {
	}

	public static String build(String baseUrl, Ad ad, Asset asset) {
		return baseUrl + "/" + ad.id + "/" + asset.name;
	}
}
