/*
 * Hides the AdMob banner and the cross-promotion WebView and stops the banner loading.
 * setBannersVisible posts this whenever noAds is set, whatever its argument.
 */
package com.gartevik.winterland.manager;

import android.view.View;

final class BannersHideTask implements Runnable {
    final AdManager adManager;

    BannersHideTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        adManager.bannerAd.setVisibility(View.GONE);
        adManager.crossPromoView.setVisibility(View.GONE);
        adManager.bannerAd.stopLoading();
    }
}
