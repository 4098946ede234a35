/*
 * Performs one consume for BillingClient.consumeAsync. A BillingResultException thrown by the
 * blocking consume replaces the preset success result; then busy is cleared and the outcome is
 * posted to the main-thread handler.
 */
package com.gartevik.winterland.billing;

/**
 * Runs on its own thread; the result goes to the callback on the main thread.
 */
final class ConsumeTask implements Runnable {
    final BillingClient client;
    final Purchase purchase;
    final ConsumeCallback callback;

    ConsumeTask(BillingClient client, Purchase purchase, ConsumeCallback callback) {
        this.client = client;
        this.purchase = purchase;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BillingResult result = new BillingResult(0, "Successful consume of sku " + this.purchase.sku);
        try {
            this.client.consume(this.purchase);
        } catch(BillingResultException exception) {
            result = exception.getResult();
        }
        // busy is cleared before posting, so the callback already sees the client idle.
        this.client.busy = false;
        this.client.handler.post(new ConsumeResultRunnable(this.callback, this.purchase, result));
    }
}
