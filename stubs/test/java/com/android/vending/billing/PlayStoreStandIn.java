package com.android.vending.billing;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Store's in-app billing service (billing API version 3) under Robolectric.
 * It answers as a store where nothing is paid: billing is supported, no item is owned, and every
 * purchase comes back unpaid (RESULT_CANCELED, response 1: cancelled by the user). Only a test's
 * own call changes that: pay(sku) lets the next purchase of sku go through (the item is then owned
 * until the app consumes it), own(sku) makes sku owned as if bought before.
 * install(application) binds it to the store's billing intent; call it before the app starts billing
 * (before the activity is built). The purchase screen is BuyScreenReceiver: the app's buy intent
 * reaches it, and the store answers the resumed activity's startIntentSenderForResult.
 */
public final class PlayStoreStandIn extends IInAppBillingService.Stub implements Application.ActivityLifecycleCallbacks {
    static final String ACTION_BUY = "com.android.vending.billing.standin.BUY";
    final Application application;
    final Set<String> paid = new HashSet<String>();
    final Map<String, String> owned = new LinkedHashMap<String, String>();
    Activity resumedActivity;
    int orders;

    PlayStoreStandIn(Application application) {
        this.application = application;
    }

    public static PlayStoreStandIn install(Application application) {
        PlayStoreStandIn store = new PlayStoreStandIn(application);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        bind.setPackage("com.android.vending");
        Shadows.shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
        application.registerActivityLifecycleCallbacks(store);
        application.registerReceiver(new BuyScreenReceiver(store), new IntentFilter(ACTION_BUY), Context.RECEIVER_NOT_EXPORTED);
        return store;
    }

    /** The next purchase of sku is paid. */
    public synchronized void pay(String sku) {
        paid.add(sku);
    }

    /** sku is owned, as if bought before and not consumed. */
    public synchronized void own(String sku) {
        owned.put(sku, purchaseData(sku, ""));
    }

    public synchronized boolean owns(String sku) {
        return owned.containsKey(sku);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        if(owned.containsKey(sku)) {
            bundle.putInt("RESPONSE_CODE", 7);
            return bundle;
        }
        Intent buy = new Intent(ACTION_BUY).setPackage(application.getPackageName());
        buy.putExtra("sku", sku);
        buy.putExtra("payload", developerPayload);
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(application, 0, buy, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned.keySet()));
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
        ArrayList<String> signatures = new ArrayList<String>();
        for(int index = 0; index < owned.size(); ++index) {
            signatures.add("");
        }
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for(Map.Entry<String, String> entry : owned.entrySet()) {
            if(entry.getValue().contains("\"purchaseToken\":\"" + purchaseToken + "\"")) {
                owned.remove(entry.getKey());
                return 0;
            }
        }
        return 8;
    }

    /** The user's answer on the purchase screen: paid only where the test paid for sku. */
    void answer(Intent buy) {
        String sku = buy.getStringExtra("sku");
        Intent data = new Intent();
        int resultCode;
        synchronized(this) {
            if(paid.remove(sku)) {
                String purchaseData = purchaseData(sku, buy.getStringExtra("payload"));
                owned.put(sku, purchaseData);
                data.putExtra("RESPONSE_CODE", 0);
                data.putExtra("INAPP_PURCHASE_DATA", purchaseData);
                data.putExtra("INAPP_DATA_SIGNATURE", "");
                resultCode = Activity.RESULT_OK;
            } else {
                data.putExtra("RESPONSE_CODE", 1);
                resultCode = Activity.RESULT_CANCELED;
            }
        }
        ShadowActivity activity = Shadows.shadowOf(resumedActivity);
        activity.callOnActivityResult(activity.getLastIntentSenderRequest().requestCode, resultCode, data);
    }

    private String purchaseData(String sku, String payload) {
        orders++;
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("orderId", "standin." + orders);
        data.put("packageName", application.getPackageName());
        data.put("productId", sku);
        data.put("purchaseTime", System.currentTimeMillis());
        data.put("purchaseState", 0);
        data.put("developerPayload", payload);
        data.put("purchaseToken", "standin-token." + orders);
        return new JSONObject(data).toString();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
