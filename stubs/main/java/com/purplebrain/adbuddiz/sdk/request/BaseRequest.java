// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.request): the base of the SDK's
// requests. run() executes one and logs its failure; the connections it opens are GETs, or POSTs of
// a JSON body (the config request takes a gzip answer). A request that downloads gets a longer read
// timeout.
package com.purplebrain.adbuddiz.sdk.request;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

public abstract class BaseRequest implements Runnable {

	protected abstract void execute() throws ServerErrorException, IOException, JSONException;

	protected abstract boolean needsDownload();

	protected abstract String getName();

	@Override
	public final void run() {
		try {
			execute();
		} catch (Exception e) {
			Log.w("AdBuddiz", getName() + " request failed", e);
		}
	}

	protected final HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(needsDownload() ? 60000 : 15000);
		return connection;
	}

	protected final HttpURLConnection openConnection(URL url, String body) throws IOException {
		HttpURLConnection connection = openConnection(url);
		connection.setRequestProperty("Accept-Encoding", "gzip");
		post(connection, body);
		return connection;
	}

	protected final HttpURLConnection openTrackingConnection(URL url, String body) throws IOException {
		HttpURLConnection connection = openConnection(url);
		post(connection, body);
		return connection;
	}

	private static void post(HttpURLConnection connection, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		connection.setDoOutput(true);
		connection.setFixedLengthStreamingMode(bytes.length);
		OutputStream out = connection.getOutputStream();
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
	}
}
