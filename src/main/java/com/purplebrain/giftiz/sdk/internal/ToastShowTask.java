/*
 * Runs on the UI thread while another toast is showing; it waits 200 ms on a Handler bound to that
 * thread, then ToastRetryTask tries showing the toast again.
 */
package com.purplebrain.giftiz.sdk.internal;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

final class ToastShowTask implements Runnable {
    final Activity activity;
    final View view;
    final boolean retryIfShowing;

    ToastShowTask(Activity activity, View view, boolean retryIfShowing) {
        this.activity = activity;
        this.view = view;
        this.retryIfShowing = retryIfShowing;
    }

    @Override
    public final void run() {
        (new Handler()).postDelayed(new ToastRetryTask(this), 200L);
    }
}
