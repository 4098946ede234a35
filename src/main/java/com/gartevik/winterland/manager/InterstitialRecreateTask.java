package com.gartevik.winterland.manager;

final class InterstitialRecreateTask implements Runnable {
    final AdManager adManager;

    InterstitialRecreateTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        adManager.interstitialAd.c();
        // The replacement is not given interstitialListener the way createAds gives it to the
        // first one.
        adManager.interstitialAd = new com.google.ads.i(adManager.activity, adManager.interstitialAdUnitId);
    }
}
