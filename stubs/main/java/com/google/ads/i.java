// Stand-in for the AdMob SDK (com.google.ads): the interstitial. A load completes on the UI thread
// after the caller returns and tells the listener; show puts a plain full-screen dialog up, which a
// tap or back closes. It does not reach any ad server.
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class i implements a_2 {

    final Activity activity;
    final Handler handler;
    final InterstitialLoadTask loadTask;
    c_2 listener;
    boolean ready;

    public i(Activity activity, String adUnitId) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
        loadTask = new InterstitialLoadTask(this);
    }

    /**
     * True once a loaded ad waits to be shown.
     */
    public final boolean a() {
        return ready;
    }

    public final void a(d request) {
        handler.removeCallbacks(loadTask);
        handler.post(loadTask);
    }

    public final void a(c_2 listener) {
        this.listener = listener;
    }

    /**
     * Shows the loaded ad. Does nothing while none is ready.
     */
    public final void b() {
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
    public final void c() {
        handler.removeCallbacks(loadTask);
    }
}
