// Stand-in for the AdMob SDK (com.google.ads): a tap on the interstitial closes it.
package com.google.ads;

import android.app.Dialog;
import android.view.View;

final class InterstitialCloseListener implements View.OnClickListener {
    final Dialog dialog;

    InterstitialCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
