/*
 * Runs on the UI thread and overwrites AdManager.bannerAd in place, so later tasks use the new
 * view. The new banner is attached bottom centre in bannerContainer and is not made visible or
 * loaded here.
 */
package com.gartevik.winterland.manager;

import android.graphics.Point;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

/**
 * Replaces the banner with one chosen by screen height. It does nothing while bannerEnabled is off.
 */
final class BannerRefreshTask implements Runnable {
    final AdManager adManager;

    BannerRefreshTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        if (adManager.bannerEnabled) {
            if (adManager.bannerAd != null) {
                try {
                    // isReady is called only as a probe. If it throws, the task stops before
                    // changing the layout and the old banner stays.
                    adManager.bannerAd.isReady();
                } catch (Exception e) {
                    return;
                }
                adManager.bannerContainer.removeView(adManager.bannerAd);
            }
            Point size = new Point();
            try {
                // Display.getSize(Point) is missing on older devices
                if (adManager.activity.getWindowManager().getDefaultDisplay().getClass().getMethod("getSize", Point.class) != null) {
                    adManager.activity.getWindowManager().getDefaultDisplay().getSize(size);
                }
            } catch (Exception e2) {
                // Falls back to the older getWidth and getHeight calls when the reflective lookup
                // or getSize throws.
                size = new Point(adManager.activity.getWindowManager().getDefaultDisplay().getWidth(),
                        adManager.activity.getWindowManager().getDefaultDisplay().getHeight());
            }
            // Logs the measured size under the tag "asd".
            Log.i("asd", size.toString());
            // Heights from 480 to 720 and those below 480 use the same size constant. Only heights
            // above 720 use IAB_LEADERBOARD.
            if (size.y >= 480 && size.y <= 720) {
                Log.i("asd", size.toString());
                adManager.bannerAd = new AdView(adManager.activity, com.google.ads.AdSize.BANNER, adManager.bannerAdUnitId);
            } else if (size.y > 720) {
                Log.i("asd", "IAB_LEADERBOARD");
                // Example: an 800-pixel-high display gets IAB_LEADERBOARD, while 480 or 320 pixels
                // get BANNER.
                adManager.bannerAd = new AdView(adManager.activity, com.google.ads.AdSize.IAB_LEADERBOARD, adManager.bannerAdUnitId);
            } else {
                adManager.bannerAd = new AdView(adManager.activity, com.google.ads.AdSize.BANNER, adManager.bannerAdUnitId);
            }
            // Same wrap-content, bottom-centre placement as createAds.
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adManager.bannerContainer.addView(adManager.bannerAd, params);
        }
    }
}
