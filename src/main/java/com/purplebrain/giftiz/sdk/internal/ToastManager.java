/*
 * Builds the SDK's toast views from the gdk_toast layout. showToast treats a view with id
 * gdk_toast in the activity as a toast already showing. While one exists, retrying toasts loop
 * through ToastShowTask and ToastRetryTask every 200 ms, and other toasts are dropped. When no
 * toast is showing, ToastSlideInTask adds the view, slides it in, holds it, slides it out and
 * removes it.
 */
package com.purplebrain.giftiz.sdk.internal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.purplebrain.giftiz.sdk.GiftizBanner;

public final class ToastManager {

    private static GiftizBanner banner = null;

    /**
     * Set by showWelcomeToast even when the toast is then dropped because another is showing;
     * resetWelcomeShown clears it.
     */
    public static boolean welcomeShown = false;
    private ToastManager() {
    }

    public static void showMissionCompleteToast(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(ResourceIds.layoutId("gdk_toast", activity), null);
        TextView text = (TextView) layout.findViewById(ResourceIds.viewId("gdk_toast_text", activity));
        text.setText(activity.getString(ResourceIds.stringId("gdk_mission_complete", activity)));
        showToast(activity, layout, true);
    }

    public static void showWelcomeToast(Activity activity, String username) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(ResourceIds.layoutId("gdk_toast", activity), null);
        TextView text = (TextView) layout.findViewById(ResourceIds.viewId("gdk_toast_text", activity));
        // The text is the localised welcome string, a space, the username and " !".
        text.setText(activity.getString(ResourceIds.stringId("gdk_welcome", activity)) + " " + username + " !");
        welcomeShown = true;
        showToast(activity, layout, false);
    }

    public static boolean isWelcomeShown(){
        return welcomeShown;
    }

    public static void resetWelcomeShown() {
        welcomeShown = false;
    }

    public static void showPurchaseToast(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(ResourceIds.layoutId("gdk_toast", activity), null);
        TextView text = (TextView) layout.findViewById(ResourceIds.viewId("gdk_toast_text", activity));
        text.setText(activity.getString(ResourceIds.stringId("gdk_in_app_purchase", activity)));
        showToast(activity, layout, true);
    }

    // While another toast is on screen, retries later when retryIfShowing is set, else drops the toast
    static void showToast(Activity activity, View view, boolean retryIfShowing) {
        Object obj = activity.findViewById(ResourceIds.viewId("gdk_toast", activity));
        boolean obj_size;
        if(obj != null)
            obj_size = true;
        else
            obj_size = false;

        // Welcome toasts pass false, so they are lost if another toast is up; mission and purchase
        // toasts pass true and wait.
        if(obj_size == true) {
            if(retryIfShowing == true)
                activity.runOnUiThread(new ToastShowTask(activity, view, retryIfShowing));
        } else {
            // The text is read back only to log it.
            String s = ((TextView)view.findViewById(ResourceIds.viewId("gdk_toast_text", activity))).getText().toString();
            SdkLogger.log(activity, (new StringBuilder()).append("Giftiz Banner displayed : ").append(s).toString());
            if (banner != null) {
                GiftizBanner currentBanner = banner;
            } else {
                activity.runOnUiThread(new ToastSlideInTask(activity, view));
            }
        }
    }
}
