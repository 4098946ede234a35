// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk): the close button of a shown ad.
package com.purplebrain.adbuddiz.sdk;

import android.app.Dialog;
import android.view.View;

final class AdCloseListener implements View.OnClickListener {
	final Dialog dialog;

	AdCloseListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
