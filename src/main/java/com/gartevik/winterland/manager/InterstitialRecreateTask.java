package com.gartevik.winterland.manager;

final class InterstitialRecreateTask implements Runnable {
    final AdManager adManager;

    InterstitialRecreateTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        adManager.interstitialAd.stopLoading();
        // The replacement is not given interstitialRequest the way createAds gives it to the
        // first one.
        adManager.interstitialAd = new com.google.ads.InterstitialAd(adManager.activity, adManager.interstitialAdUnitId);
    }
}
