/*
 * Handler for the dialog's Later button. It dismisses the dialog and then calls the activity's
 * shutdownAndFinish, so choosing Later exits the app.
 */
package com.gartevik.winterland.manager;

import android.view.View;

final class PromotionLaterListener implements View.OnClickListener {
    final AdManager adManager;

    PromotionLaterListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onClick(View v) {
        adManager.promotionDialog.dismiss();
        adManager.activity.shutdownAndFinish();
    }
}
