/*
 * Turns the activity's message codes into UI work: code 2 shows the update dialog, 3 the update
 * prompt, and 4, sent on Back, shows the promotion dialog when ads are enabled or else the quit
 * prompt.
 */
package com.gartevik.winterland;

import android.os.Handler;
import android.os.Message;

final class ActivityMessageHandler extends Handler
{
    final WinterlandActivity activity;

    ActivityMessageHandler(WinterlandActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Unknown codes are ignored, and the dialog cases go through runOnUiThread.
        switch(message.what)
        {

            default:
                return;

            case 2:
                activity.runOnUiThread(new UpdateDialogTask(this));
                break;

            case 3:
                activity.runOnUiThread(new UpdatePromptRunnable(this));
                break;

            case 4:
                if(activity.adManager.adsEnabled)
                {
                    activity.adManager.showPromotionDialog();
                } else {
                    activity.runOnUiThread(new QuitPromptRunnable(this));
             }
        }

    }
}
