package com.gartevik.winterland.manager;

import com.google.ads.AdView;

final class AdViewRecreateTask implements Runnable {
    final AdManager adManager;

    AdViewRecreateTask(AdManager adManager) {
        this.adManager = adManager;
    }

    /**
     * The new banner is not added to bannerContainer here.
     */
    @Override
    public final void run() {
        adManager.bannerAd.a();
        adManager.bannerAd = new AdView(adManager.activity, com.google.ads.g.b, adManager.bannerAdUnitId);
    }
}
