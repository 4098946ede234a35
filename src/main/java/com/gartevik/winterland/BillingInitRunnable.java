/*
 * Creates the activity's BillingHelper when run and stores it in the activity's billingHelper
 * field, where purchase launches later read it.
 */
package com.gartevik.winterland;

import com.gartevik.winterland.billing.BillingHelper;

final class BillingInitRunnable implements Runnable {
    final WinterlandActivity activity;

    BillingInitRunnable(WinterlandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.billingHelper = new BillingHelper(this.activity);
    }
}
