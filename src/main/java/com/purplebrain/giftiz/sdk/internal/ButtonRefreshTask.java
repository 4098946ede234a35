/*
 * Lets callers refresh the activity's GiftizButtonView by passing this to runOnUiThread.
 */
package com.purplebrain.giftiz.sdk.internal;

import android.app.Activity;

import com.purplebrain.giftiz.sdk.GiftizButtonView;

final class ButtonRefreshTask implements Runnable {
    final Activity activity;

    ButtonRefreshTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GiftizButtonView.refresh(activity);
    }
}
