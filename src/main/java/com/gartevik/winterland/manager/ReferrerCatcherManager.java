package com.gartevik.winterland.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Forwards the "referrer" string from the broadcast to ReferrerTask.
 */
public class ReferrerCatcherManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer;
        Bundle extras = intent.getExtras();
        // Failures while reading or sending the intent extra are ignored.
        try {
            referrer = intent.getStringExtra("referrer");
            ReferrerTask referrerTask = new ReferrerTask();
            referrerTask.sendReferrer(referrer);
        } catch (Exception e) {
        }
        // When extras exist, the referrer is sent a second time, read from the bundle.
        if (extras != null) {
            referrer = extras.getString("referrer");
            ReferrerTask referrerTask = new ReferrerTask();
            referrerTask.sendReferrer(referrer);
        }
    }
}
