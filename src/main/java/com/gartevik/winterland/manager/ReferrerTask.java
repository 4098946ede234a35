/*
 * Sends a referrer string to a remote endpoint on an AsyncTask background thread, URL-encoding it
 * into the query and ignoring both the response and any failure.
 */
package com.gartevik.winterland.manager;

import android.os.AsyncTask;

import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ReferrerTask extends AsyncTask {

	final protected Object doInBackground(Object... paramArrayOfParams) {
		return sendReferrer((String[])paramArrayOfParams);
	}
	
	protected static Void sendReferrer(String...params)
	{
		// Read before the try, so an empty argument array throws instead of being dropped
		// silently.
		String referrer = params[0];
		try {
			
			HttpClient httpclient = new DefaultHttpClient();
			String url = "https://api.example/ios/referer_api.php?ref=" + URLEncoder.encode(referrer) + "&app_id=33";
			HttpGet request = new HttpGet(url);
			httpclient.execute(request);
			// Skipped if execute throws.
			httpclient.getConnectionManager().shutdown();
			
		} catch (Exception e) {
			
		}
		
		return null;
	}

}
