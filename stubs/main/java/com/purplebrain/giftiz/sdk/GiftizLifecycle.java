// Stand-in for the Giftiz SDK (com.purplebrain.giftiz.sdk): the activity lifecycle hooks. On resume
// it loads the SDK's sound and refreshes the button from the stored state; everything is stored as
// it happens, so a pause has nothing to save.
package com.purplebrain.giftiz.sdk;

import android.app.Activity;

import com.purplebrain.giftiz.sdk.internal.SdkLogger;
import com.purplebrain.giftiz.sdk.internal.SoundPlayer;

public final class GiftizLifecycle {

    private GiftizLifecycle() {
    }

    public static void onResume(Activity activity) {
        SdkLogger.log(activity, "onResume");
        SoundPlayer.loadSound(activity);
        GiftizButtonView.refresh(activity);
    }

    public static void onPause(Activity activity) {
        SdkLogger.log(activity, "onPause");
    }
}
