// Stand-in for the AdMob SDK (com.google.ads): the end of an interstitial's load.
package com.google.ads;

final class InterstitialLoadTask implements Runnable {
    final InterstitialAd interstitial;

    InterstitialLoadTask(InterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void run() {
        interstitial.ready = true;
        if (interstitial.listener != null) {
            interstitial.listener.onReceiveAd(interstitial);
        }
    }
}
