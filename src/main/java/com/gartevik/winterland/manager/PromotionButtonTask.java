/*
 * Opens the store through the activity's game controller, then dismisses the ad manager's
 * promotion dialog.
 */
package com.gartevik.winterland.manager;

final class PromotionButtonTask implements Runnable {
    final PromotionButtonListener listener;

    PromotionButtonTask(PromotionButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.adManager.activity.gameController.openStore();
        listener.adManager.promotionDialog.dismiss();
    }
}
