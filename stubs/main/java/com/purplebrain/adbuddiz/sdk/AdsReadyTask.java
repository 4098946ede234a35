// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk): on the UI thread, takes the ready
// ads and answers a show that was asked for while they loaded.
package com.purplebrain.adbuddiz.sdk;

import com.purplebrain.adbuddiz.sdk.model.Ad;

import java.util.List;

final class AdsReadyTask implements Runnable {
	final List<Ad> ready;

	AdsReadyTask(List<Ad> ready) {
		this.ready = ready;
	}

	@Override
	public final void run() {
		AdBuddiz.readyAds = ready;
		AdBuddiz.loading = false;
		if (AdBuddiz.showPending) {
			AdBuddiz.showPending = false;
			if (AdBuddiz.delegate != null) {
				if (ready.isEmpty()) {
					AdBuddiz.delegate.didFailToShowAd();
				} else {
					AdBuddiz.delegate.didCacheAd();
				}
			}
		}
	}
}
