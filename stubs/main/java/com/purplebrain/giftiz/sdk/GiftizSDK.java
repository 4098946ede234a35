// Stand-in for the Giftiz SDK (com.purplebrain.giftiz.sdk): the mission entry point. missionComplete(Activity)
// reports a completed mission: it is kept offline by OfflineMissionStore (which refreshes the button),
// told with the mission toast and the SDK's sound.
package com.purplebrain.giftiz.sdk;

import android.app.Activity;
import android.content.Context;

import com.purplebrain.giftiz.sdk.internal.OfflineMissionStore;
import com.purplebrain.giftiz.sdk.internal.SdkLogger;
import com.purplebrain.giftiz.sdk.internal.SoundPlayer;
import com.purplebrain.giftiz.sdk.internal.ToastManager;

public final class GiftizSDK {

    private GiftizSDK() {
    }

    public static void missionComplete(Activity activity) {
        SdkLogger.log(activity, "Mission complete");
        // Read by GiftizPrefs.shouldShowBadge, so it is stored before the button refresh.
        activity.getSharedPreferences("GIFTIZ_SDK_STATE", Context.MODE_PRIVATE).edit().putBoolean("hasFinishedMission", true).commit();
        OfflineMissionStore.markMissionComplete(activity);
        ToastManager.showMissionCompleteToast(activity);
        SoundPlayer.playSound();
    }
}
