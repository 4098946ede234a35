/*
 * Drives the store's in-app billing service through version 3 of its interface. startSetup binds
 * the service, and StoreServiceConnection stores the remote interface on this client and marks it
 * ready. launchPurchaseFlow opens the store's buy screen, and handleActivityResult turns the
 * answer into a Purchase for the saved listener. consumeAsync and queryInventoryAsync run the
 * blocking consume and queryInventory on new threads, which post results back through the
 * main-thread handler. The busy flag is set when a purchase, consume or inventory query starts and
 * is cleared once its result is known.
 */
package com.gartevik.winterland.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Talks to the store's in-app billing service (API version 3). Response codes below 0 are the
 * client's own; the service's are 0 and up.
 */
public final class BillingClient {
    /**
     * Passed to startIntentSenderForResult. handleActivityResult claims only results that carry
     * this code and returns false for any other, so the caller can handle those elsewhere.
     */
    static final int REQUEST_CODE = 10001;
    /**
     * True from the start of a purchase, consume or inventory query until its result is known. It
     * is set on the calling thread, but for async work the worker thread clears it.
     */
    boolean busy;
    /**
     * Set by StoreServiceConnection only after the service answers 0 to the in-app support check.
     */
    boolean ready;
    /**
     * When true, StoreServiceConnection ignores a connection that arrives, so neither the service
     * nor a callback is delivered.
     */
    boolean disposed;
    /**
     * Used to bind the service and to give the package name that every service call carries.
     */
    Context context;
    ServiceConnection serviceConnection;
    /**
     * Null until the service connects and again after it disconnects. Every call on it passes API
     * version 3 and this app's package name.
     */
    IInAppBillingService service;
    /**
     * Set only once a buy intent was obtained; handleActivityResult reports the outcome to it.
     */
    PurchaseCallback purchaseListener;
    String base64Key;
    /**
     * Worker threads post their callbacks here, so consume and inventory callbacks run on the main
     * thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    public BillingClient(Context context, String base64Key) {
        // Keeps the application context rather than the one passed in, which may be an activity.
        this.context = context.getApplicationContext();
        this.base64Key = base64Key;
    }

    /**
     * Binding is asynchronous, so the outcome of the support check arrives later through
     * StoreServiceConnection. A bind the system refuses is reported at once with response 3 and no
     * exception.
     */
    public final void startSetup(SetupCallback callback) {
        logDebug("Starting in-app billing setup.");
        this.serviceConnection = new StoreServiceConnection(this, callback);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Naming the package makes the bind intent reach only the store app's service.
        intent.setPackage("com.android.vending");
        if(!this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
            callback.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."), null);
        }
    }

    /**
     * Expects setup to have connected the service. The store's answer returns to the activity's
     * onActivityResult, which must hand it to handleActivityResult, and busy stays true until
     * then. Failures before the buy screen opens go straight to callback with a null purchase and
     * clear busy: a store code as it stands, -1004 if the intent cannot be sent, -1001 on a remote
     * failure.
     */
    public final void launchPurchaseFlow(Activity activity, String sku, String itemType, PurchaseCallback callback, String payload) {
        this.busy = true;
        logDebug("Constructing buy intent for " + sku + ", item type: " + itemType);
        try {
            Bundle buyIntentBundle = this.service.getBuyIntent(3, this.context.getPackageName(), sku, itemType, payload);
            // A non-zero code from the store becomes the result's response unchanged.
            int response = getResponseCode(buyIntentBundle);
            if(response != 0) {
                this.busy = false;
                callback.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Saved only on this path, because handleActivityResult is the only place that reports
            // to the listener.
            this.purchaseListener = callback;
            // The empty fill-in intent and zero flags leave the pending intent as the store built
            // it; the result comes back tagged with REQUEST_CODE.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
        } catch(IntentSender.SendIntentException exception) {
            this.busy = false;
            callback.onPurchaseFinished(new BillingResult(-1004, "Failed to send intent."), null);
        } catch(RemoteException exception) {
            this.busy = false;
            callback.onPurchaseFinished(new BillingResult(-1001, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Returns false with no side effects for another request code. Otherwise it clears busy, maps
     * the outcome to a BillingResult, reports it to the saved listener if there is one, and
     * returns true. Example: RESULT_OK, store code 0 and valid purchase JSON give response 0 with
     * a Purchase. RESULT_CANCELED with extras gives -1005 whatever the store code. Missing data or
     * extras give -1002 for any result code.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode != REQUEST_CODE) {
            return false;
        }
        this.busy = false;
        BillingResult result;
        Purchase purchase = null;
        if(data == null || data.getExtras() == null) {
            result = new BillingResult(-1002, "Null data in billing result");
        } else {
            int response = getResponseCode(data.getExtras());
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            // The checks run in order: success without purchase data, then success with data, then
            // a store error under RESULT_OK, then cancel, then any other result code as -1006.
            if(resultCode == Activity.RESULT_OK && response == 0 && purchaseData == null) {
                result = new BillingResult(-1008, "Store returned null purchase data.");
            } else if(resultCode == Activity.RESULT_OK && response == 0) {
                logDebug("Purchase data: " + purchaseData);
                try {
                    purchase = new Purchase(purchaseData);
                    result = new BillingResult(0, "Success");
                } catch(JSONException exception) {
                    // Unparsable JSON is reported as -1002, and the purchase stays null.
                    result = new BillingResult(-1002, "Failed to parse purchase data.");
                }
            } else if(resultCode == Activity.RESULT_OK) {
                result = new BillingResult(response, "Problem purchasing item.");
            } else if(resultCode == Activity.RESULT_CANCELED) {
                result = new BillingResult(-1005, "User canceled.");
            } else {
                result = new BillingResult(-1006, "Unknown purchase response.");
            }
        }
        // Without a saved listener the result is dropped, but the request code is still claimed.
        if(this.purchaseListener != null) {
            this.purchaseListener.onPurchaseFinished(result, purchase);
        }
        return true;
    }

    /**
     * Each call starts its own thread. The callback later gets the same purchase object with the
     * result, on the main thread.
     */
    public final void consumeAsync(Purchase purchase, ConsumeCallback callback) {
        this.busy = true;
        (new Thread(new ConsumeTask(this, purchase, callback))).start();
    }

    /**
     * Each call starts its own thread. On failure the callback gets a null inventory.
     */
    public final void queryInventoryAsync(InventoryCallback callback) {
        this.busy = true;
        (new Thread(new InventoryQueryTask(this, callback))).start();
    }

    /**
     * Blocks, so InventoryQueryTask runs it off the main thread. Each page's data list becomes
     * Purchases keyed by sku, and the page's continuation token asks for the next page; a null or
     * empty token ends the loop. A non-zero page code, a remote failure or bad JSON aborts the
     * whole query with a BillingResultException, and pages already read are discarded.
     */
    final Inventory queryInventory() throws BillingResultException {
        Inventory inventory = new Inventory();
        // A null token asks the service for the first page.
        String continuationToken = null;
        try {
            do {
                Bundle owned = this.service.getPurchases(3, this.context.getPackageName(), "inapp", continuationToken);
                int response = getResponseCode(owned);
                if(response != 0) {
                    throw new BillingResultException(response, "Error refreshing inventory (querying owned items).");
                }
                ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                for(int index = 0; index < dataList.size(); ++index) {
                    Purchase purchase = new Purchase(dataList.get(index));
                    // A later purchase with the same sku replaces an earlier one in the map.
                    inventory.purchaseMap.put(purchase.sku, purchase);
                }
                continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while(continuationToken != null && continuationToken.length() > 0);
        } catch(RemoteException exception) {
            throw new BillingResultException(-1001, "Remote exception while refreshing inventory.", exception);
        } catch(JSONException exception) {
            throw new BillingResultException(-1002, "Error parsing JSON response while refreshing inventory.", exception);
        }
        return inventory;
    }

    /**
     * Blocks, so ConsumeTask runs it off the main thread. An empty token, which Purchase stores
     * when the JSON has none, throws -1007 without calling the service. A non-zero store code is
     * thrown as it stands, and a remote failure as -1001.
     */
    final void consume(Purchase purchase) throws BillingResultException {
        if(purchase.token.length() == 0) {
            throw new BillingResultException(-1007, "Purchase is missing token for sku: " + purchase.sku);
        }
        try {
            logDebug("Consuming sku: " + purchase.sku + ", token: " + purchase.token);
            int response = this.service.consumePurchase(3, this.context.getPackageName(), purchase.token);
            if(response != 0) {
                throw new BillingResultException(response, "Error consuming sku " + purchase.sku);
            }
        } catch(RemoteException exception) {
            throw new BillingResultException(-1001, "Remote exception while consuming. " + purchase, exception);
        }
    }

    /**
     * RESPONSE_CODE may arrive as a Long or an Integer, and a missing code counts as 0, success.
     * Example: a Long 7 becomes int 7.
     */
    static int getResponseCode(Bundle bundle) {
        Object code = bundle.get("RESPONSE_CODE");
        if(code instanceof Long) {
            return (int)((Long)code).longValue();
        }
        return code == null ? 0 : ((Integer)code).intValue();
    }

    /**
     * StoreServiceConnection also logs through this, under the same BILLING tag.
     */
    public final void logDebug(String message) {
        Log.d("BILLING", message);
    }
}
