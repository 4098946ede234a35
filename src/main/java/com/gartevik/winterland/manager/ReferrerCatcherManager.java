/*
 * Receives a broadcast, reads its "referrer" string extra (which may be null) and passes it to a
 * new ReferrerTask through execute. Any exception, including one from a null intent, is swallowed.
 */
package com.gartevik.winterland.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferrerCatcherManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer;
        try {
            referrer = intent.getStringExtra("referrer");
            ReferrerTask referrerTask = new ReferrerTask();
            referrerTask.execute(new String[] {referrer});
        } catch (Exception e) {
        }
    }
}
