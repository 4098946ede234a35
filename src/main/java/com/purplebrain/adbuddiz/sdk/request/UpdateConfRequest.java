/*
 * Fetches the latest configuration from the server and hands the results to a ConfigCallback set
 * through setCallback. execute sends a JSON body of app and device details, including the
 * test-mode flag and the publisher key, to a fixed updateConf URL. It then reports the HTTP status
 * to the callback. On 200 it reads the body, unzipping it if the reply is gzip-encoded, and passes
 * any non-empty text to onConfig.
 */
package com.purplebrain.adbuddiz.sdk.request;

import android.content.Context;
import android.os.Build;

import com.purplebrain.adbuddiz.sdk.SdkEnvironment;
import com.purplebrain.adbuddiz.sdk.util.StreamUtils;
import com.purplebrain.adbuddiz.sdk.util.device.AppInfo;
import com.purplebrain.adbuddiz.sdk.util.device.ConnectionInfo;
import com.purplebrain.adbuddiz.sdk.util.device.DeviceIds;
import com.purplebrain.adbuddiz.sdk.util.device.LocaleInfo;
import com.purplebrain.adbuddiz.sdk.util.device.OsInfo;
import com.purplebrain.adbuddiz.sdk.util.device.ScreenInfo;
import com.purplebrain.adbuddiz.sdk.util.device.UserAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UpdateConfRequest gets the latest config from the server
 *
 */
public final class UpdateConfRequest extends BaseRequest {

	/**
	 * Callback to be executed once request is finished
	 */
	private ConfigCallback callback;

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void execute() throws ServerErrorException, IOException, JSONException {
        HttpURLConnection connection = null;

        try {
			URL url = new URL("https://sdk.adnetwork.example/sdk/v1/updateConf");

            Context context = SdkEnvironment.getContext();

            JSONObject root = new JSONObject();
            // Unlike the tracking requests, the URL carries no publisher id; the publisher key
            // read from the app goes in the body as pk.
            root.put("tm", AppInfo.getTestMode(context));
			root.put( "p", context.getPackageName() );
			root.put("pk", AppInfo.getPublisherKey(context));
            root.put("a", DeviceIds.getAndroidId(context));
            root.put("w", DeviceIds.getMacAddress(context));
            root.put("uw", UserAgent.get(context));
            root.put("i", DeviceIds.getImei(context));
            root.put("c", ConnectionInfo.get(context));
            root.put("l", LocaleInfo.getLocale(context));
			root.put("v", OsInfo.getVersion());
			root.put("s", ScreenInfo.get(context));
            root.put("ma", Build.MANUFACTURER);
            root.put("mo", Build.MODEL);
            root.put("cp", Build.CPU_ABI);
            root.put("sv", SdkEnvironment.getSdkVersion());
            root.put("st", SdkEnvironment.getSdkType());

            connection = openConnection(url, root.toString());

            // Make request
			int status = connection.getResponseCode();
            // The status is reported before the body is read or a 5xx is thrown. A 503 therefore
            // reaches onStatus and is then raised as ServerErrorException. A null callback fails
            // here with a NullPointerException.
            callback.onStatus(status);
			if (status == 200) {
				InputStream in = connection.getInputStream();
				InputStream returnedIn = in;
				// The stream is wrapped only when the Content-Encoding header is exactly gzip; any
				// other value is read as plain text.
				if ("gzip".equals(connection.getContentEncoding())) returnedIn = new GZIPInputStream(in);
				String configDesc = StreamUtils.readString(returnedIn);
				// A null or empty body skips onConfig, so the callback sees only the status.
				if (configDesc != null && configDesc.length() > 0) callback.onConfig(configDesc);

            } else if (status >= 500) {
                throw new ServerErrorException("Server Error : " + status);
            }

        } catch (UnknownHostException e) {
            // These three network failures report a status of -1 and are then rethrown. Other
            // IOExceptions propagate without an extra onStatus call. A timeout while reading a 200
            // body reaches onStatus twice, first with 200 and then with -1.
            callback.onStatus(-1);
            throw e;
        } catch (ConnectException e) {
            callback.onStatus(-1);
            throw e;
        } catch (SocketTimeoutException e) {
            callback.onStatus(-1);
            throw e;
        } finally {
            // Closes the connection after success, after a rethrown network error or after a
            // server error.
            if (connection != null) connection.disconnect();
        }

    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final boolean needsDownload() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final String getName() {
		return "UpdateConf";
	}

	public final void setCallback(ConfigCallback callback) {
        // Must be called before execute, because every path through execute, even a network
        // failure, calls the callback.
        this.callback = callback;
	}


    
}
