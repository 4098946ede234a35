// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.model): an ad of the config: its id,
// the package of the app it advertises and its assets (the first is the picture shown).
package com.purplebrain.adbuddiz.sdk.model;

import java.util.ArrayList;
import java.util.List;

public final class Ad {

	public long id;
	public String packageName;
	public final List<Asset> assets = new ArrayList<Asset>();
}
