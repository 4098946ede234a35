/*
 * Replaces the banner AdView on the UI thread with a fresh BANNER-sized one. It removes the old
 * view from bannerContainer first and adds the new one hidden and without the bottom-centre layout
 * rules that createAds uses.
 */
package com.gartevik.winterland.manager;

import android.view.View;

import com.google.ads.AdView;

final class AdViewRecreateTask implements Runnable {
    final AdManager adManager;

    AdViewRecreateTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        adManager.bannerAd.isReady();
        adManager.bannerContainer.removeView(adManager.bannerAd);
        adManager.bannerAd = new AdView(adManager.activity, com.google.ads.AdSize.BANNER, adManager.bannerAdUnitId);
        adManager.bannerContainer.addView(adManager.bannerAd);
        adManager.bannerAd.setVisibility(View.GONE);
    }
}
