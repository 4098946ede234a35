/*
 * Builds the promotion dialog on the UI thread from the promotion_dialog layout, loads the
 * promotion page into its WebView and wires its three buttons. The dialog is stored in
 * AdManager.promotionDialog and shown later by PromotionShowTask. button1 is labelled Later and
 * exits the app, button2 keeps its layout text and uses PromotionButtonListener, and button3 is
 * labelled Cancel and only dismisses.
 */
package com.gartevik.winterland.manager;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.gartevik.winterland.R;

final class PromotionDialogTask implements Runnable {
    final AdManager adManager;

    PromotionDialogTask(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        adManager.promotionDialog = new Dialog(adManager.activity);
        adManager.promotionDialog.setContentView(R.layout.promotion_dialog);
        adManager.promotionDialog.setTitle("Maybe try other cool apps?");

        // Copying the current window attributes before changing them keeps everything except the
        // size. The match-parent size set here is replaced by the setLayout call at the end.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(adManager.promotionDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        adManager.promotionDialog.getWindow().setAttributes(lp);

        adManager.promotionWebView = (WebView) adManager.promotionDialog.findViewById(R.id.webView1);
        adManager.promotionWebView.loadUrl("https://studio.example/ios/promotion/?app_id=YOUR_APP_ID");
        Button later = (Button) adManager.promotionDialog.findViewById(R.id.button1);
        Button rate = (Button) adManager.promotionDialog.findViewById(R.id.button2);
        Button cancel = (Button) adManager.promotionDialog.findViewById(R.id.button3);

        later.setText("Later");
        cancel.setText("Cancel");

        later.setOnClickListener(new PromotionLaterListener(adManager));
        rate.setOnClickListener(new PromotionButtonListener(adManager));
        cancel.setOnClickListener(new PromotionCancelListener(adManager));

        int height = adManager.activity.getResources().getDisplayMetrics().heightPixels;
        int width = adManager.activity.getResources().getDisplayMetrics().widthPixels;
        // Uses the larger screen side whatever the orientation.
        int max = height;
        if (width > height) {
            max = width;
        }
        // Width becomes 85% of that side, truncated. For example, 1280x720 gives 1088 pixels wide,
        // and the height wraps its content.
        max = (int) (((double) max) * 0.85);
        adManager.promotionDialog.getWindow().setLayout(max, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
