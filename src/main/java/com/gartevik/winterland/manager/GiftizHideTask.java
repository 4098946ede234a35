/*
 * Hides the Giftiz button on the UI thread but leaves it attached, so GiftizShowTask only has to
 * make it visible again.
 */
package com.gartevik.winterland.manager;

import android.view.View;

final class GiftizHideTask implements Runnable {
    final AdManager adManager;

    GiftizHideTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        adManager.giftizButton.setVisibility(View.GONE);
    }
}
