/*
 * When the slide-out animation ends, it posts ToastRemoveTask on a Handler bound to the current
 * thread, so the toast view is removed in a later message rather than inside the animation
 * callback.
 */
package com.purplebrain.giftiz.sdk.internal;

import android.os.Handler;
import android.view.animation.Animation;

final class SlideOutListener implements Animation.AnimationListener {
    final SlideOutTask slideOutTask;

    SlideOutListener(SlideOutTask slideouttask) {
        this.slideOutTask = slideouttask;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        (new Handler()).post(new ToastRemoveTask(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
