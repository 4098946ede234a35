/*
 * Runs BillingClient.queryInventory for queryInventoryAsync. A thrown BillingResultException
 * replaces the preset success result and leaves the inventory null; then busy is cleared and both
 * are posted together.
 */
package com.gartevik.winterland.billing;

/**
 * Runs on its own thread; the result goes to the callback on the main thread.
 */
final class InventoryQueryTask implements Runnable {
    final BillingClient client;
    final InventoryCallback callback;

    InventoryQueryTask(BillingClient client, InventoryCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BillingResult result = new BillingResult(0, "Inventory refresh successful.");
        Inventory inventory = null;
        try {
            inventory = this.client.queryInventory();
        } catch(BillingResultException exception) {
            result = exception.getResult();
        }
        // busy is cleared before posting, so the callback already sees the client idle.
        this.client.busy = false;
        this.client.handler.post(new InventoryResultRunnable(this.callback, result, inventory));
    }
}
