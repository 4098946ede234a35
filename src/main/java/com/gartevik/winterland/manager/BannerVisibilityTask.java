/*
 * Shows or hides the banner on the UI thread. When showing, it builds layout params from the GL
 * surface height, adPosition and adNetwork, applies them to the AdMob banner ("admob") or the
 * cross-promotion WebView ("custom"), and starts that view loading. When hiding, it hides both
 * views and stops the banner load, the same as BannersHideTask.
 */
package com.gartevik.winterland.manager;

import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.gartevik.winterland.ScreenSizeSelector;

final class BannerVisibilityTask implements Runnable {
    private final boolean show;
    final AdManager adManager;

    BannerVisibilityTask(AdManager adManager, boolean show) {
        this.adManager = adManager;
        this.show = show;
    }

    @Override
    public final void run() {
        if (show) {
            // Size for the custom view is 300x50 by default. It shrinks to 216x36 for a
            // 320-pixel-high surface and to 168x28 for 240. A height of 480 or any other value
            // keeps 300x50.
            int cpcWidth = 300;
            int cpcHeight = 50;
            if (Gdx.graphics.getHeight() != 480) {
                if (Gdx.graphics.getHeight() == 320) {
                    cpcWidth = 216;
                    cpcHeight = 36;
                } else if (Gdx.graphics.getHeight() == 240) {
                    cpcWidth = 168;
                    cpcHeight = 28;
                }
            }
            android.widget.RelativeLayout.LayoutParams buddiz = null;
            // "admob" gets wrap-content and "custom" gets the fixed size. Any other network name
            // falls back to wrap-content, but then neither view is shown further down.
            if (adManager.adNetwork.equalsIgnoreCase("admob")) {
                buddiz = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            if (adManager.adNetwork.equalsIgnoreCase("custom")) {
                buddiz = new android.widget.RelativeLayout.LayoutParams(cpcWidth, cpcHeight);
            }
            if (buddiz == null) {
                buddiz = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            // Positions: 1 is top, 2 bottom right, 3 bottom left, 4 top left, 5 top right. 0 and
            // unknown values use bottom centre.
            if (adManager.adPosition != 0) {
                if (adManager.adPosition == 1) {
                    if (Gdx.graphics.getHeight() == 240) {
                        // Integer division runs before the float subtraction. For width 320 and
                        // cpcWidth 168: (160 - 84) / 2 = 38, then 10 * heightScale is subtracted
                        // and the result is truncated to int, giving a left margin that replaces
                        // horizontal centring.
                        int margin = (int) ((((Gdx.graphics.getWidth() / 2) - (cpcWidth / 2)) / 2) - (10.0f * ScreenSizeSelector.heightScale));
                        buddiz.setMargins(margin, 0, 0, 0);
                    } else {
                        buddiz.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }
                    buddiz.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else if (adManager.adPosition == 2) {
                    buddiz.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    buddiz.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else if (adManager.adPosition == 3) {
                    buddiz.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    buddiz.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (adManager.adPosition == 4) {
                    buddiz.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    buddiz.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (adManager.adPosition == 5) {
                    buddiz.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    buddiz.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    buddiz.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    buddiz.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
            } else {
                buddiz.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                buddiz.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            if (adManager.adNetwork.equalsIgnoreCase("admob")) {
                adManager.bannerAd.setLayoutParams(buddiz);
                adManager.bannerAd.setVisibility(View.VISIBLE);
                // A new AdRequest is sent every time the banner is shown.
                adManager.bannerAd.loadAd(new com.google.ads.AdRequest());
            }
            if (adManager.adNetwork.equalsIgnoreCase("custom")) {
                adManager.crossPromoView.setLayoutParams(buddiz);
                adManager.crossPromoView.setVisibility(View.VISIBLE);
                // The promotion page is reloaded every time the view is shown.
                adManager.crossPromoView.loadUrl("https://studio.example/ios/cross_ads.php?app_id=YOUR_APP_ID");
            }
        } else {
            // Both views are dereferenced, so createAds must have run before any hide.
            adManager.bannerAd.setVisibility(View.GONE);
            adManager.crossPromoView.setVisibility(View.GONE);
            adManager.bannerAd.stopLoading();
        }
    }
}
