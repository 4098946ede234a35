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
		a_2.readyAds = ready;
		a_2.loading = false;
		if (a_2.showPending) {
			a_2.showPending = false;
			if (a_2.delegate != null) {
				if (ready.isEmpty()) {
					a_2.delegate.b();
				} else {
					a_2.delegate.a();
				}
			}
		}
	}
}
