/*
 * Downloads one asset of an ad and stores it on the device. The caller sets the ad and the asset,
 * and execute builds the asset URL from the configured asset base URL and both objects. A 200
 * reply is passed to AssetStore.save with the context, while a 5xx reply raises
 * ServerErrorException.
 */
package com.purplebrain.adbuddiz.sdk.request;

import com.purplebrain.adbuddiz.sdk.SdkEnvironment;
import com.purplebrain.adbuddiz.sdk.model.Ad;
import com.purplebrain.adbuddiz.sdk.model.Asset;
import com.purplebrain.adbuddiz.sdk.util.AssetStore;
import com.purplebrain.adbuddiz.sdk.util.AssetUrlBuilder;
import com.purplebrain.adbuddiz.sdk.util.ConfigManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The DownloadAdRequest is used to download an Asset of an Ad
 *
 */
public final class DownloadAdRequest extends BaseRequest {

	/**
	 * Asset to be downloaded.
	 */
	private Asset asset;
	/**
	 * Ad to which the Asset is attached
	 */
	private Ad ad;

	@Override
	protected final void execute() throws ServerErrorException, IOException {
		HttpURLConnection connection = null;

		try {
			Ad ad = this.ad;
			Asset asset = this.asset;
			// Both ad and asset feed the URL builder, so each setter must have been called before
			// execute.
			String url = AssetUrlBuilder.build(ConfigManager.getInstance().getConfig().assetBaseUrl, ad, asset);
			connection = openConnection(new URL(url));

			// Make request
			int status = connection.getResponseCode();
			// Only a 200 saves anything. A 404 neither saves nor throws, so the method returns as
			// if nothing happened.
			if (status == 200) {
				AssetStore.save(SdkEnvironment.getContext(), connection.getInputStream(), this.ad, this.asset);
			} else if (status >= 500) {
				throw new ServerErrorException("Server Error : " + status);
			}

		} finally {
			if (connection != null) connection.disconnect();
		}
		
	}

	public final void setAsset(Asset asset) {
		this.asset = asset;
	}

	public final void setAd(Ad ad) {
		this.ad = ad;
	}

	@Override
	protected final boolean needsDownload() {
		// Returns true, unlike the tracking requests, because this request reads a response body.
		return true;
	}

	@Override
	protected final String getName() {
		return "DownloadAd";
	}
	

}
