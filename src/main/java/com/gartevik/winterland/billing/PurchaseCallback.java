/*
 * Receives a purchase flow's outcome; the purchase is null unless the result succeeded.
 */
package com.gartevik.winterland.billing;

interface PurchaseCallback {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
