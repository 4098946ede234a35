/*
 * Shows the dialog that PromotionDialogTask built. That task, posted from createAds, must have run
 * before this.
 */
package com.gartevik.winterland.manager;

final class PromotionShowTask implements Runnable {
    final AdManager adManager;

    PromotionShowTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        adManager.promotionDialog.show();
    }
}
