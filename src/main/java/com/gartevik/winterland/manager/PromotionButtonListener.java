/*
 * Handles the promotion dialog's rate button by posting a PromotionButtonTask to the libGDX render
 * thread instead of acting on the UI thread.
 */
package com.gartevik.winterland.manager;

import android.view.View;

import com.badlogic.gdx.Gdx;

final class PromotionButtonListener implements View.OnClickListener {
    final AdManager adManager;

    PromotionButtonListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onClick(View v) {
        Gdx.app.postRunnable(new PromotionButtonTask(this));
    }
}
