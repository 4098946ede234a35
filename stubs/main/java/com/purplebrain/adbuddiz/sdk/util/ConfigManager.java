// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.util): holds the config the ad server
// sent, as UpdateConfRequest's callback. The config is JSON:
// {"publisherId": 42, "assetBaseUrl": "https://...", "ads": [{"id": 7, "packageName": "a.b", "assets": ["image.png"]}]}
package com.purplebrain.adbuddiz.sdk.util;

import android.util.Log;

import com.purplebrain.adbuddiz.sdk.model.Ad;
import com.purplebrain.adbuddiz.sdk.model.Asset;
import com.purplebrain.adbuddiz.sdk.model.Config;
import com.purplebrain.adbuddiz.sdk.request.ConfigCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigManager implements ConfigCallback {

	private static final ConfigManager instance = new ConfigManager();

	private Config config;

	private ConfigManager() {
	}

	public static ConfigManager getInstance() {
		return instance;
	}

	public final Config getConfig() {
		return config;
	}

	@Override
	public final void onStatus(int status) {
		Log.i("AdBuddiz", "UpdateConf status : " + status);
	}

	@Override
	public final void onConfig(String desc) throws JSONException {
		JSONObject root = new JSONObject(desc);
		Config config = new Config();
		config.publisherId = root.getLong("publisherId");
		config.assetBaseUrl = root.getString("assetBaseUrl");
		JSONArray ads = root.getJSONArray("ads");
		for (int i = 0; i < ads.length(); i++) {
			JSONObject adDesc = ads.getJSONObject(i);
			Ad ad = new Ad();
			ad.id = adDesc.getLong("id");
			ad.packageName = adDesc.getString("packageName");
			JSONArray assets = adDesc.getJSONArray("assets");
			for (int j = 0; j < assets.length(); j++) {
				Asset asset = new Asset();
				asset.name = assets.getString(j);
				ad.assets.add(asset);
			}
			config.ads.add(ad);
		}
		this.config = config;
	}
}
