// Stand-in for the Giftiz SDK (com.purplebrain.giftiz.sdk): a tap on the Giftiz button.
package com.purplebrain.giftiz.sdk;

import android.content.Context;
import android.view.View;

import com.purplebrain.giftiz.sdk.internal.SdkLogger;

final class GiftizButtonClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        SdkLogger.log(view.getContext(), "Giftiz button clicked");
        view.getContext().getSharedPreferences("GIFTIZ_SDK_STATE", Context.MODE_PRIVATE).edit().putBoolean("hasClickedGiftizLogoOnce", true).commit();
        ((GiftizButtonView) view).update(view.getContext());
    }
}
