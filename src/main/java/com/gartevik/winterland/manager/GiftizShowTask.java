/*
 * On the UI thread, attaches the Giftiz button to bannerContainer on the first run and makes it
 * visible on every run.
 */
package com.gartevik.winterland.manager;

import android.view.View;
import android.widget.RelativeLayout;

import com.gartevik.winterland.ScreenSizeSelector;

final class GiftizShowTask implements Runnable {
    final AdManager adManager;

    GiftizShowTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        // giftizButtonAdded makes sure the button is added only once. Adding a view that already
        // has a parent throws.
        if (!adManager.giftizButtonAdded) {
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Right and bottom margins of 10 and 5, scaled by heightScale, keep the button off the
            // bottom-right edge.
            params.setMargins(0, 0, (int) (10.0f * ScreenSizeSelector.heightScale), (int) (5.0f * ScreenSizeSelector.heightScale));
            adManager.bannerContainer.addView(adManager.giftizButton, params);
            // The flag is set only after addView has returned.
            adManager.giftizButtonAdded = true;
        }
        adManager.giftizButton.setVisibility(View.VISIBLE);
    }
}
