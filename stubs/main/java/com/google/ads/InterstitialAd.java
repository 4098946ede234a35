// Stand-in for the AdMob SDK (com.google.ads): the interstitial. A load completes on the UI thread
// after the caller returns and tells the listener; show puts a plain full-screen dialog up, which a
// tap or back closes. It does not reach any ad server.
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class InterstitialAd implements Ad {

    final Activity activity;
    final Handler handler;
    final InterstitialLoadTask loadTask;
    AdListener listener;
    boolean ready;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
        loadTask = new InterstitialLoadTask(this);
    }

    /**
     * True once a loaded ad waits to be shown.
     */
    public final boolean isReady() {
        return ready;
    }

    public final void loadAd(AdRequest request) {
        handler.removeCallbacks(loadTask);
        handler.post(loadTask);
    }

    public final void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the loaded ad. Does nothing while none is ready.
     */
    public final void show() {
        if (ready) {
            ready = false;
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            View view = new View(activity);
            view.setOnClickListener(new InterstitialCloseListener(dialog));
            dialog.setContentView(view);
            dialog.show();
        }
    }

    /**
     * Stops loading.
     */
    public final void stopLoading() {
        handler.removeCallbacks(loadTask);
    }
}
