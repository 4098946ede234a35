// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.model): the config the ad server
// sends: the publisher id the tracking requests post to, where the assets are, and the ads.
package com.purplebrain.adbuddiz.sdk.model;

import java.util.ArrayList;
import java.util.List;

public final class Config {

	public long publisherId;
	public String assetBaseUrl;
	public final List<Ad> ads = new ArrayList<Ad>();
}
