// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk): shows an ad full screen, its first
// asset as the picture with a close button, and sends the impression.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.purplebrain.adbuddiz.sdk.model.Ad;
import com.purplebrain.adbuddiz.sdk.request.AdImpressionRequest;
import com.purplebrain.adbuddiz.sdk.util.AssetStore;

final class AdShowTask implements Runnable {
	final Activity activity;
	final Ad ad;

	AdShowTask(Activity activity, Ad ad) {
		this.activity = activity;
		this.ad = ad;
	}

	@Override
	public final void run() {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		FrameLayout layout = new FrameLayout(activity);
		ImageView picture = new ImageView(activity);
		picture.setImageBitmap(BitmapFactory.decodeFile(AssetStore.getFile(activity, ad, ad.assets.get(0)).getPath()));
		picture.setOnClickListener(new AdClickListener(dialog, ad));
		layout.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Button close = new Button(activity);
		close.setText("X");
		close.setOnClickListener(new AdCloseListener(dialog));
		layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		dialog.setContentView(layout);
		dialog.show();
		AdImpressionRequest request = new AdImpressionRequest();
		request.setAd(ad);
		request.setPlacement(AdBuddiz.PLACEMENT);
		AdBuddiz.executor.execute(request);
	}
}
