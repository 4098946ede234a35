/*
 * Receives the purchase and its result once an asynchronous consume finishes.
 */
package com.gartevik.winterland.billing;

interface ConsumeCallback {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
