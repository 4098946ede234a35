package com.android.vending.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Part of the Play Store billing stand-in (see PlayStoreStandIn): the store's purchase screen,
 * reached by the buy intent the app sends.
 */
final class BuyScreenReceiver extends BroadcastReceiver {
    final PlayStoreStandIn store;

    BuyScreenReceiver(PlayStoreStandIn store) {
        this.store = store;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        store.answer(intent);
    }
}
