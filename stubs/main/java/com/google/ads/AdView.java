// Stand-in for the AdMob SDK (com.google.ads): the banner, a plain view of the banner size that
// holds the request it was given until it is stopped. It does not reach any ad server.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public final class AdView extends View implements Ad {

    private final AdSize size;
    private AdRequest request;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        this.size = size;
    }

    /**
     * True while a request is loaded.
     */
    public final boolean isReady() {
        return request != null;
    }

    public final void loadAd(AdRequest request) {
        this.request = request;
    }

    /**
     * Stops loading.
     */
    public final void stopLoading() {
        request = null;
    }

    public final void destroy() {
        stopLoading();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
    }
}
