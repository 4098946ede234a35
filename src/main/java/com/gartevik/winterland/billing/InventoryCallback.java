/*
 * Receives a query's result and inventory; the inventory is null when the query failed.
 */
package com.gartevik.winterland.billing;

interface InventoryCallback {
    void onQueryFinished(BillingResult result, Inventory inventory);
}
