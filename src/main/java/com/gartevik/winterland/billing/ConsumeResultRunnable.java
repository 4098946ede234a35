/*
 * Carries a consume outcome across threads: ConsumeTask posts it to the client's main-thread
 * handler, and running it hands the purchase and result to the callback.
 */
package com.gartevik.winterland.billing;

final class ConsumeResultRunnable implements Runnable {
    final ConsumeCallback callback;
    final Purchase purchase;
    final BillingResult result;

    ConsumeResultRunnable(ConsumeCallback callback, Purchase purchase, BillingResult result) {
        this.callback = callback;
        this.purchase = purchase;
        this.result = result;
    }

    @Override
    public final void run() {
        this.callback.onConsumeFinished(this.purchase, this.result);
    }
}
