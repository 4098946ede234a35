// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk): the delegate AdBuddiz tells about a show
// asked for while ads were still loading. didCacheAd(): an ad is now ready, so the show can be asked again.
// didFailToShowAd(): there is no ad to show (none came, or the ad server could not be reached).
package com.purplebrain.adbuddiz.sdk;

public interface AdBuddizDelegate {

	void didCacheAd();

	void didFailToShowAd();
}
