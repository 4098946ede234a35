/*
 * Chooses an interstitial or an AdBuddiz ad by a 1 to 100 roll against cpcThreshold. When
 * interstitials are disabled, it defers to AlternatingAdTask's every-second-call rule.
 */
package com.gartevik.winterland.manager;

import com.badlogic.gdx.math.MathUtils;

final class RandomAdTask implements Runnable {
    final AdManager adManager;

    RandomAdTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        if (!adManager.cpcDisabled) {

            int rand = MathUtils.random(1, 100);

            if (rand < adManager.cpcThreshold) {
                adManager.showCpcAd();
            } else {
                adManager.showAdBuddizAd();
            }
        } else {
            // Posts another task to the UI thread instead of running the choice here.
            adManager.showAlternatingAd();
        }
    }
}
