/*
 * Shows an ad on every second run, picking the interstitial or AdBuddiz by the same cpcThreshold
 * roll as RandomAdTask.
 */
package com.gartevik.winterland.manager;

import com.badlogic.gdx.math.MathUtils;

final class AlternatingAdTask implements Runnable {
    final AdManager adManager;

    AlternatingAdTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        if (!adManager.cpcDisabled && adManager.impressionCount % 2 == 0) {

            int rand = MathUtils.random(1, 100);

            if (rand < adManager.cpcThreshold) {
                adManager.showCpcAd();
            } else {
                adManager.showAdBuddizAd();
            }
        }
        // Increments even when cpcDisabled is set, so with the start value of 1, ads appear at
        // counts 2, 4, 6 and so on.
        adManager.impressionCount++;
    }
}
