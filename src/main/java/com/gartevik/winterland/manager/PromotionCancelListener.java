/*
 * Cancel button handler: it only dismisses the promotion dialog and keeps the app running, unlike
 * the Later button.
 */
package com.gartevik.winterland.manager;

import android.view.View;

final class PromotionCancelListener implements View.OnClickListener {
    final AdManager adManager;

    PromotionCancelListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onClick(View v) {
        adManager.promotionDialog.dismiss();
    }
}
