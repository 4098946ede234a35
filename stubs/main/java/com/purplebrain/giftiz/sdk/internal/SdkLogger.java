// Stand-in for the Giftiz SDK (com.purplebrain.giftiz.sdk.internal): the SDK's log, under the tag
// GDK that GiftizPrefs also logs with.
package com.purplebrain.giftiz.sdk.internal;

import android.content.Context;
import android.util.Log;

public final class SdkLogger {

    private SdkLogger() {
    }

    public static void log(Context context, String message) {
        Log.i("GDK", message);
    }
}
