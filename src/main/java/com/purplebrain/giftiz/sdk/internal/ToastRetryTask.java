/*
 * After ToastShowTask's 200 ms delay, calls ToastManager.showToast again with the same arguments.
 */
package com.purplebrain.giftiz.sdk.internal;

final class ToastRetryTask implements Runnable {
    final ToastShowTask task;

    ToastRetryTask(ToastShowTask toastshowtask) {
        this.task = toastshowtask;
    }

    @Override
    public final void run() {
        ToastManager.showToast(task.activity, task.view, task.retryIfShowing);
    }
}
