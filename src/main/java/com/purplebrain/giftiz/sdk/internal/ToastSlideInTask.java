/*
 * Adds the toast view to the activity content on the UI thread and starts its slide-in, whose
 * listener chains the hold and the slide-out.
 */
package com.purplebrain.giftiz.sdk.internal;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

final class ToastSlideInTask implements Runnable {
    final Activity activity;
    final View view;

    ToastSlideInTask(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        // Wrap content both ways, at the top centre.
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // addContentView layers the view over the existing content instead of replacing it.
        activity.addContentView(view, layoutparams);
        Animation animation = AnimationUtils.loadAnimation(activity, ResourceIds.animId("gdk_slide_in_down", activity));
        // Fill-after holds the end position until the slide-out starts.
        animation.setFillAfter(true);
        animation.setAnimationListener(new SlideInListener(this));
        view.startAnimation(animation);
    }
}
