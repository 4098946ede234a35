/*
 * Owns the billing client for the activity. The constructor creates the client and starts setup,
 * SetupHandler then queries inventory, and InventoryHandler handles the results. launchPurchase
 * sends a random payload, which PurchaseHandler checks through verifyPurchase before granting
 * anything, and consumable items are finished through ConsumeHandler. The callbacks are created
 * before the client so that they exist when setup completes.
 */
package com.gartevik.winterland.billing;

import android.content.Intent;
import android.util.Log;

import com.gartevik.winterland.WinterlandActivity;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class BillingHelper {
    private SecureRandom random = new SecureRandom();
    private String base64Key;
    private String pendingPayload;
    BillingClient client;
    WinterlandActivity activity;
    InventoryCallback inventoryHandler;
    PurchaseCallback purchaseHandler;
    ConsumeCallback consumeHandler;

    public BillingHelper(WinterlandActivity activity) {
        this.base64Key = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        this.inventoryHandler = new InventoryHandler(this);
        this.purchaseHandler = new PurchaseHandler(this);
        this.consumeHandler = new ConsumeHandler(this);
        this.activity = activity;
        this.client = new BillingClient(activity, this.base64Key);
        this.client.startSetup(new SetupHandler(this));
    }

    public final void launchPurchase(String sku) {
        // Nothing happens when there is no client, an operation is in progress, or setup is not
        // ready. The request is dropped, not queued.
        if(this.client != null && !this.client.busy && this.client.ready) {
            Log.d("BILLING", "Launching purchase flow");
            // 130 random bits written in base 32 give at most 26 characters, which ties a purchase
            // response to this request.
            this.pendingPayload = (new BigInteger(130, this.random)).toString(32);
            this.client.launchPurchaseFlow(this.activity, sku, "inapp", this.purchaseHandler, this.pendingPayload);
        }

    }

    // Accepts a purchase only if it carries the payload sent with the request; the payload is used once.
    final boolean verifyPurchase(Purchase purchase) {
        String payload = purchase.payload;
        boolean valid;
        // equalsIgnoreCase returns false for a null purchase payload, so a purchase without a
        // payload is rejected.
        if(!this.pendingPayload.equalsIgnoreCase(payload)) {
            this.pendingPayload = "";
            valid = false;
        } else {
            this.pendingPayload = "";
            valid = true;
        }

        return valid;
    }

    public final void dispose() {
        Log.d("BILLING", "Destroying helper.");
        if(this.client != null) {
            // Marks the client unusable and drops its context, service and listener references.
            // Setting this.client to null makes every callback ignore later results.
            BillingClient closing = this.client;
            closing.logDebug("Disposing.");
            closing.ready = false;
            if(closing.serviceConnection != null) {
                closing.logDebug("Unbinding from service.");
                if(closing.context != null) {
                    closing.context.unbindService(closing.serviceConnection);
                }
            }

            closing.disposed = true;
            closing.context = null;
            closing.serviceConnection = null;
            closing.service = null;
            closing.purchaseListener = null;
            this.client = null;
        }

    }

    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns the inverse of the client's answer. The client is dereferenced directly, so this
        // must not be called after dispose.
        return !this.client.handleActivityResult(requestCode, resultCode, data);
    }
}
