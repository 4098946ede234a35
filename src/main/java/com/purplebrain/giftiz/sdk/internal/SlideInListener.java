/*
 * Waits for the toast's slide-in to finish, then keeps the toast on screen for 2500 ms before
 * SlideOutTask starts the slide-out; start and repeat events are ignored.
 */
package com.purplebrain.giftiz.sdk.internal;

import android.view.animation.Animation;

final class SlideInListener implements Animation.AnimationListener {
    final ToastSlideInTask slideInTask;

    SlideInListener(ToastSlideInTask toastslideintask) {
        this.slideInTask = toastslideintask;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        slideInTask.view.postDelayed(new SlideOutTask(this), 2500L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
