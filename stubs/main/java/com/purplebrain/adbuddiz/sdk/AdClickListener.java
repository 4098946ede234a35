// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk): a tap on an ad sends the click,
// closes the ad and opens the advertised app's store page.
package com.purplebrain.adbuddiz.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.purplebrain.adbuddiz.sdk.model.Ad;
import com.purplebrain.adbuddiz.sdk.request.AdClickRequest;

final class AdClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Ad ad;

	AdClickListener(Dialog dialog, Ad ad) {
		this.dialog = dialog;
		this.ad = ad;
	}

	@Override
	public final void onClick(View view) {
		AdClickRequest request = new AdClickRequest();
		request.setAd(ad);
		request.setPlacement(AdBuddiz.PLACEMENT);
		AdBuddiz.executor.execute(request);
		dialog.dismiss();
		try {
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ad.packageName)));
		} catch (Exception ignored) {
		}
	}
}
