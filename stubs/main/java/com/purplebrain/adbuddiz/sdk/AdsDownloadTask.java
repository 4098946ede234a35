// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk): on the SDK's thread, after the
// config request, downloads every asset of the config's ads; an ad whose assets are all stored is
// ready. The result goes to the UI thread (AdsReadyTask).
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

import com.purplebrain.adbuddiz.sdk.model.Ad;
import com.purplebrain.adbuddiz.sdk.model.Asset;
import com.purplebrain.adbuddiz.sdk.model.Config;
import com.purplebrain.adbuddiz.sdk.request.DownloadAdRequest;
import com.purplebrain.adbuddiz.sdk.util.AssetStore;
import com.purplebrain.adbuddiz.sdk.util.ConfigManager;

import java.util.ArrayList;
import java.util.List;

final class AdsDownloadTask implements Runnable {
	final Activity activity;

	AdsDownloadTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List<Ad> ready = new ArrayList<Ad>();
		Config config = ConfigManager.getInstance().getConfig();
		if (config != null) {
			for (Ad ad : config.ads) {
				boolean stored = !ad.assets.isEmpty();
				for (Asset asset : ad.assets) {
					DownloadAdRequest request = new DownloadAdRequest();
					request.setAd(ad);
					request.setAsset(asset);
					request.run();
					stored &= AssetStore.getFile(activity, ad, asset).isFile();
				}
				if (stored) ready.add(ad);
			}
		}
		activity.runOnUiThread(new AdsReadyTask(ready));
	}
}
