// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk): the delegate a_2 tells about a show
// asked for while ads were still loading. a(): an ad is now ready, so the show can be asked again.
// b(): there is no ad to show (none came, or the ad server could not be reached).
package com.purplebrain.adbuddiz.sdk;

public interface b_2 {

	void a();

	void b();
}
