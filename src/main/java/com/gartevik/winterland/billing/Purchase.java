/*
 * Parses one purchase record from the store's JSON, keeping the raw text together with the product
 * id, developer payload and purchase token. Missing keys become empty strings, and invalid JSON
 * throws JSONException.
 */
package com.gartevik.winterland.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    String json;
    String sku;
    String payload;
    String token;

    Purchase(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        this.json = json;
        this.sku = data.optString("productId");
        this.payload = data.optString("developerPayload");
        this.token = data.optString("purchaseToken");
    }

    @Override
    public final String toString() {
        return "Purchase: " + this.json;
    }
}
