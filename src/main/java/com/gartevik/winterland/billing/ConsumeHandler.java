/*
 * Grants boosts after the billing client reports a consumption. The product id decides which
 * settings counter rises and by how much; settings are then saved, and the menu is refreshed if it
 * is showing. Results that arrive after the helper was disposed are ignored.
 */
package com.gartevik.winterland.billing;

import android.util.Log;

import com.gartevik.winterland.screen.MenuScreen;

final class ConsumeHandler implements ConsumeCallback {
    final BillingHelper helper;

    ConsumeHandler(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onConsumeFinished(Purchase purchase, BillingResult result) {
        Log.d("BILLING", "Consumption finished. Purchase: " + purchase + ", result: " + result);
        // A null client means dispose has run, so nothing is granted.
        if(this.helper.client == null) {
        } else {
            if(result.isSuccess()) {
                Log.d("BILLING", "Consumption successful. Provisioning.");
                // Product ids match case-insensitively. For example, invincible_boost3 calls
                // addInvisibleBonus(70) and magnet_boost2 calls addMagnetBonus(30), while an
                // unknown id grants nothing.
                if(purchase.sku.equalsIgnoreCase("invincible_boost")) {
                    Log.d("BILLING", "Consumed invincible_boost");
                    this.helper.activity.gameController.gameData.settings.addInvisibleBonus(10);
                } else if(purchase.sku.equalsIgnoreCase("invincible_boost2")) {
                    Log.d("BILLING", "Consumed invincible_boost2");
                    this.helper.activity.gameController.gameData.settings.addInvisibleBonus(30);
                } else if(purchase.sku.equalsIgnoreCase("invincible_boost3")) {
                    Log.d("BILLING", "Consumed invincible_boost3");
                    this.helper.activity.gameController.gameData.settings.addInvisibleBonus(70);
                } else if(purchase.sku.equalsIgnoreCase("invincible_boost4")) {
                    Log.d("BILLING", "Consumed invincible_boost4");
                    this.helper.activity.gameController.gameData.settings.addInvisibleBonus(150);
                } else if(purchase.sku.equalsIgnoreCase("magnet_boost")) {
                    Log.d("BILLING", "Consumed magnet_boost");
                    this.helper.activity.gameController.gameData.settings.addMagnetBonus(10);
                } else if(purchase.sku.equalsIgnoreCase("magnet_boost2")) {
                    Log.d("BILLING", "Consumed magnet_boost2");
                    this.helper.activity.gameController.gameData.settings.addMagnetBonus(30);
                }

                // Settings are saved for every successful consumption, including unknown ids, so
                // grants persist before the menu redraws.
                this.helper.activity.gameController.gameData.settings.save();
                // The cast is guarded by instanceof, so a current screen of any other type is
                // simply not refreshed.
                if(this.helper.activity.gameController.screen instanceof MenuScreen) {
                    ((MenuScreen)this.helper.activity.gameController.screen).overlay.mainMenu.refresh();
                }
            } else {
                // A failed consumption grants nothing and leaves settings unsaved.
                Log.d("BILLING", "Error while consuming: " + result);
            }

            Log.d("BILLING", "End consumption flow.");
        }

    }
}
