/*
 * Slides the toast out upward, reaching the activity and view back through the slide-in listener
 * and task.
 */
package com.purplebrain.giftiz.sdk.internal;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class SlideOutTask implements Runnable {
    final SlideInListener listener;

    SlideOutTask(SlideInListener slideinlistener) {
        this.listener = slideinlistener;
    }

    @Override
    public final void run() {
        Animation animation = AnimationUtils.loadAnimation(listener.slideInTask.activity, ResourceIds.animId("gdk_slide_out_up", listener.slideInTask.activity));
        // Fill-after keeps the toast at its off-screen end position until ToastRemoveTask removes
        // it.
        animation.setFillAfter(true);
        animation.setAnimationListener(new SlideOutListener(this));
        listener.slideInTask.view.startAnimation(animation);
    }
}
