/*
 * Handles a finished purchase flow. It checks that the helper is live, the result succeeded and
 * the payload matches the one launchPurchase sent; it then grants the item by product id, saves
 * settings, sends an analytics view and refreshes the menu if it is showing. Boosts go to
 * consumeAsync and are granted by ConsumeHandler, while sleighs set ownership flags directly.
 * Every recognised product also sets noAds.
 */
package com.gartevik.winterland.billing;

import android.util.Log;

import com.gartevik.winterland.screen.MenuScreen;

final class PurchaseHandler implements PurchaseCallback {
    final BillingHelper helper;

    PurchaseHandler(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onPurchaseFinished(BillingResult result, Purchase purchase) {
        Log.d("BILLING", "Purchase finished: " + result + ", purchase: " + purchase);
        // dispose sets the client to null, so a late result is dropped without granting anything.
        if(this.helper.client == null) {
        } else if(result.isFailure()) {
            Log.d("BILLING", "Error purchasing: " + result);
        } else if(!this.helper.verifyPurchase(purchase)) {
            Log.d("BILLING", "Error purchasing. Authenticity verification failed.");
        } else {
            Log.d("BILLING", "Purchase successful. Sku is " + purchase.sku);
            // Matching is case-insensitive. An unknown id falls through every branch but still
            // saves settings and sends a tracking view.
            if(purchase.sku.equalsIgnoreCase("invincible_boost")) {
                Log.d("BILLING", "Purchase is invincible_boost. Starting consumption.");
                // The boost amount arrives later through ConsumeHandler. Only noAds is set now, so
                // a failed consumption leaves noAds on with no boost added.
                this.helper.client.consumeAsync(purchase, this.helper.consumeHandler);
                this.helper.activity.gameController.gameData.settings.noAds = true;
            } else if(purchase.sku.equalsIgnoreCase("invincible_boost2")) {
                Log.d("BILLING", "Purchase is invincible_boost2. Starting consumption.");
                this.helper.client.consumeAsync(purchase, this.helper.consumeHandler);
                this.helper.activity.gameController.gameData.settings.noAds = true;
            } else if(purchase.sku.equalsIgnoreCase("invincible_boost3")) {
                Log.d("BILLING", "Purchase is invincible_boost3. Starting consumption.");
                this.helper.client.consumeAsync(purchase, this.helper.consumeHandler);
                this.helper.activity.gameController.gameData.settings.noAds = true;
            } else if(purchase.sku.equalsIgnoreCase("invincible_boost4")) {
                Log.d("BILLING", "Purchase is invincible_boost4. Starting consumption.");
                this.helper.client.consumeAsync(purchase, this.helper.consumeHandler);
                this.helper.activity.gameController.gameData.settings.noAds = true;
            } else if(purchase.sku.equalsIgnoreCase("magnet_boost")) {
                Log.d("BILLING", "Purchase is magnet_boost. Starting consumption.");
                this.helper.client.consumeAsync(purchase, this.helper.consumeHandler);
                this.helper.activity.gameController.gameData.settings.noAds = true;
            } else if(purchase.sku.equalsIgnoreCase("magnet_boost2")) {
                Log.d("BILLING", "Purchase is magnet_boost2. Starting consumption.");
                this.helper.client.consumeAsync(purchase, this.helper.consumeHandler);
                this.helper.activity.gameController.gameData.settings.noAds = true;
            } else if(purchase.sku.equalsIgnoreCase("red_sleigh")) {
                Log.d("BILLING", "Purchase is red_sleigh. Starting consumption.");
                // Sleighs skip consumeAsync, so they stay owned and the flag alone grants them.
                this.helper.activity.gameController.gameData.settings.hasRedSleigh = true;
                this.helper.activity.gameController.gameData.settings.noAds = true;
            } else if(purchase.sku.equalsIgnoreCase("blue_sleigh")) {
                Log.d("BILLING", "Purchase is blue_sleigh. Starting consumption.");
                this.helper.activity.gameController.gameData.settings.hasBlueSleigh = true;
                this.helper.activity.gameController.gameData.settings.noAds = true;
            }

            this.helper.activity.gameController.gameData.settings.save();
            // Sends an app view named "bought " plus the product id, for example "bought
            // red_sleigh", but only when an activity is attached.
            this.helper.activity.gameController.trackView("bought " + purchase.sku);
            if(this.helper.activity.gameController.screen instanceof MenuScreen) {
                ((MenuScreen)this.helper.activity.gameController.screen).overlay.mainMenu.refresh();
            }
        }

    }
}
