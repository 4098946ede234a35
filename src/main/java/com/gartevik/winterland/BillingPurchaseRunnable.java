/*
 * Starts an in-app purchase of the given product id through the activity's billingHelper when run,
 * so billing must already be initialized.
 */
package com.gartevik.winterland;

final class BillingPurchaseRunnable implements Runnable {
    final WinterlandActivity activity;
    private final String pid;

    BillingPurchaseRunnable(WinterlandActivity activity, String pid) {
        this.activity = activity;
        this.pid = pid;
    }

    @Override
    public final void run() {
        this.activity.billingHelper.launchPurchase(this.pid);
    }
}
