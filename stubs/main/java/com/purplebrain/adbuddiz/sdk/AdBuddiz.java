// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk): the facade. cacheAds(Activity) starts the
// SDK: UpdateConfRequest fetches the config from the ad server, then DownloadAdRequest fetches every
// asset of its ads (AdsDownloadTask). showAd(Activity) shows the next ready ad full screen (AdShowTask),
// which sends AdImpressionRequest; a tap on it sends AdClickRequest. A show asked for while the ads
// are still loading is answered through the delegate once they are (AdBuddizDelegate). Requests run one at a time
// on the SDK's own thread; the SDK's state is touched on the UI thread only.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

import com.purplebrain.adbuddiz.sdk.model.Ad;
import com.purplebrain.adbuddiz.sdk.request.UpdateConfRequest;
import com.purplebrain.adbuddiz.sdk.util.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdBuddiz {

	static final String PLACEMENT = "Default";
	static final ExecutorService executor = Executors.newSingleThreadExecutor();

	static AdBuddizDelegate delegate;
	static List<Ad> readyAds = new ArrayList<Ad>();
	static int nextAd;
	static boolean loading;
	static boolean showPending;

	private AdBuddiz() {
	}

	public static void cacheAds(Activity activity) {
		SdkEnvironment.setContext(activity.getApplicationContext());
		loading = true;
		UpdateConfRequest request = new UpdateConfRequest();
		request.setCallback(ConfigManager.getInstance());
		executor.execute(request);
		executor.execute(new AdsDownloadTask(activity));
	}

	public static void setDelegate(AdBuddizDelegate delegate) {
		AdBuddiz.delegate = delegate;
	}

	public static void showAd(Activity activity) {
		if (!readyAds.isEmpty()) {
			Ad ad = readyAds.get(nextAd % readyAds.size());
			nextAd++;
			activity.runOnUiThread(new AdShowTask(activity, ad));
		} else if (loading) {
			showPending = true;
		} else if (delegate != null) {
			delegate.didFailToShowAd();
		}
	}
}
