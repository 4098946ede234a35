/*
 * Restores owned purchases after setup's inventory query. Each purchase is matched by product id:
 * boost items are sent for consumption so that ConsumeHandler grants them, and sleigh items set
 * ownership flags directly. Every recognised product also sets noAds. Settings are saved and the
 * menu refreshed once per purchase, inside the loop. A disposed helper or a failed query leaves
 * settings untouched.
 */
package com.gartevik.winterland.billing;

import android.util.Log;

import com.gartevik.winterland.screen.MenuScreen;

import java.util.ArrayList;

final class InventoryHandler implements InventoryCallback {
    final BillingHelper helper;

    InventoryHandler(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onQueryFinished(BillingResult result, Inventory inventory) {
        Log.d("BILLING", "Query inventory finished.");
        // A null client means the helper was disposed before the query returned.
        if(this.helper.client != null) {
            // A failed query is only logged; nothing is restored and settings are not saved.
            if(result.isFailure()) {
                Log.d("BILLING", "Failed to query inventory: " + result);
            } else {
                Log.d("BILLING", "Query inventory was successful.");
                // Copies the map values into a list so they can be walked by index.
                ArrayList purchases = new ArrayList(inventory.purchaseMap.values());

                for(int index = 0; index < purchases.size(); ++index) {
                    Purchase purchase = (Purchase)purchases.get(index);
                    if(purchase.sku.equalsIgnoreCase("invincible_boost")) {
                        Log.d("BILLING", "Purchase is invincible_boost. Starting consumption.");
                        // Consumption is asynchronous, so the boost amount is added only when
                        // ConsumeHandler receives the result.
                        this.helper.client.consumeAsync(purchase, this.helper.consumeHandler);
                        // noAds is set before the consumption result arrives, so ads stop even if
                        // consuming later fails.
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
                        System.out.println(this.helper.activity.gameController.gameData.settings + "");
                        this.helper.activity.gameController.gameData.settings.hasRedSleigh = true;
                        this.helper.activity.gameController.gameData.settings.noAds = true;
                    } else if(purchase.sku.equalsIgnoreCase("blue_sleigh")) {
                        Log.d("BILLING", "Purchase is blue_sleigh. Starting consumption.");
                        this.helper.activity.gameController.gameData.settings.hasBlueSleigh = true;
                        this.helper.activity.gameController.gameData.settings.noAds = true;
                    }

                    // This also runs for unrecognised product ids and saves unchanged settings.
                    // With three purchases, settings are saved three times.
                    this.helper.activity.gameController.gameData.settings.save();
                    // The refresh repeats for each purchase, so the menu reflects each flag as it
                    // is set.
                    if(this.helper.activity.gameController.screen instanceof MenuScreen) {
                        ((MenuScreen)this.helper.activity.gameController.screen).overlay.mainMenu.refresh();
                    }
                }

                Log.d("BILLING", "Initial inventory query finished");
            }
        }

    }
}
