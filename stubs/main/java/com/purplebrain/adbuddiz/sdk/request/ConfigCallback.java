// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.request): what UpdateConfRequest
// reports: the HTTP status (-1 when the server cannot be reached) and the config's text.
package com.purplebrain.adbuddiz.sdk.request;

import org.json.JSONException;

public interface ConfigCallback {

	void onStatus(int status);

	void onConfig(String config) throws JSONException;
}
