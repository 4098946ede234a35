/*
 * Ends the toast cycle by removing the slid-out toast view from its parent, which frees the slot
 * that ToastManager.showToast checks for.
 */
package com.purplebrain.giftiz.sdk.internal;

import android.view.ViewGroup;

final class ToastRemoveTask implements Runnable {
    final SlideOutListener slideOutListener;

    ToastRemoveTask(SlideOutListener slideoutlistener) {
        this.slideOutListener = slideoutlistener;
    }

    @Override
    public final void run() {
        ((ViewGroup)slideOutListener.slideOutTask.listener.slideInTask.view.getParent()).removeView(slideOutListener.slideOutTask.listener.slideInTask.view);
    }
}
