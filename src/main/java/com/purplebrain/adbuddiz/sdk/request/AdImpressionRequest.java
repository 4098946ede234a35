/*
 * Reports that an ad was shown to the user. It works like the click request but sends to the
 * adImpression path. The ad and placement must be set through the setters before execute runs.
 * execute builds one JSON object holding the ad id, the ad version code, the app package, device
 * identifiers, connection, locale, OS, screen, build and SDK fields. It sends the object through
 * openTrackingConnection and checks only for a 5xx status.
 */
package com.purplebrain.adbuddiz.sdk.request;

import android.content.Context;
import android.os.Build;

import com.purplebrain.adbuddiz.sdk.SdkEnvironment;
import com.purplebrain.adbuddiz.sdk.model.Ad;
import com.purplebrain.adbuddiz.sdk.util.AdUtils;
import com.purplebrain.adbuddiz.sdk.util.ConfigManager;
import com.purplebrain.adbuddiz.sdk.util.device.ConnectionInfo;
import com.purplebrain.adbuddiz.sdk.util.device.DeviceIds;
import com.purplebrain.adbuddiz.sdk.util.device.LocaleInfo;
import com.purplebrain.adbuddiz.sdk.util.device.OsInfo;
import com.purplebrain.adbuddiz.sdk.util.device.ScreenInfo;
import com.purplebrain.adbuddiz.sdk.util.device.UserAgent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks impression on an ad
 *
 */
public final class AdImpressionRequest extends BaseRequest {

	/**
	 * Ad shown to user
	 */
	private Ad ad;
	/**
	 * Placement of the ad
	 */
	private String placement;

	@Override
	protected final void execute() throws ServerErrorException, IOException, JSONException {
		HttpURLConnection connection = null;

		try {
			// The publisher id comes from the config at run time and becomes the last path
			// segment, so an id of 7 yields .../adImpression/7.
			long publisherId = ConfigManager.getInstance().getConfig().publisherId;
            URL url = new URL("https://sdk.adnetwork.example/sdk/v1/adImpression/" + publisherId);

            Context context = SdkEnvironment.getContext();

            JSONObject root = new JSONObject();
            // If setPlacement was never called, the null value leaves key p out under org.json. If
            // setAd was never called, the next line throws a NullPointerException.
            root.put("p", placement);
            root.put("i", ad.id);
            root.put("vc", AdUtils.getVersionCode(ad));
            root.put("pa", context.getPackageName());
            root.put("a", DeviceIds.getAndroidId(context));
            root.put("w", DeviceIds.getMacAddress(context));
            root.put("uw", UserAgent.get(context));
            root.put("im", DeviceIds.getImei(context));
            root.put("c", ConnectionInfo.get(context));
            root.put("l", LocaleInfo.getLocale(context));
            root.put("v", OsInfo.getVersion());
			root.put("s", ScreenInfo.get(context));
            root.put("ma", Build.MANUFACTURER);
            root.put("mo", Build.MODEL);
            root.put("cp", Build.CPU_ABI);
            root.put("sv", SdkEnvironment.getSdkVersion());
            root.put("st", SdkEnvironment.getSdkType());

            connection = openTrackingConnection(url, root.toString());

			// Make request
			int status = connection.getResponseCode();
			// A status of 503 throws ServerErrorException. A status such as 400 or 404 ends the
			// method without any error.
			if (status >= 500) throw new ServerErrorException("Server Error : " + status);

		} finally {
			// Runs on both normal exit and exceptions, so the connection is always closed once it
			// has been opened.
			if (connection != null) connection.disconnect();
		}
		
	}
	
	@Override
	protected final boolean needsDownload() {
		// No body is downloaded; only the response status is inspected.
		return false;
	}

	public final void setAd(Ad ad) { this.ad = ad; }
	public final void setPlacement(String placement) { this.placement = placement; }

	@Override
	protected final String getName() {
		return "AdImpression";
	}
}
