// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.model): a file of an ad, by name.
package com.purplebrain.adbuddiz.sdk.model;

public final class Asset {

	public String name;
}
