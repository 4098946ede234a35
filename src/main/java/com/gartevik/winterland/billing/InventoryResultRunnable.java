/*
 * Carries a query outcome across threads: InventoryQueryTask posts it to the client's main-thread
 * handler, and running it passes the result and inventory to the callback.
 */
package com.gartevik.winterland.billing;

final class InventoryResultRunnable implements Runnable {
    final InventoryCallback callback;
    final BillingResult result;
    final Inventory inventory;

    InventoryResultRunnable(InventoryCallback callback, BillingResult result, Inventory inventory) {
        this.callback = callback;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public final void run() {
        this.callback.onQueryFinished(this.result, this.inventory);
    }
}
