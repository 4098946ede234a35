/*
 * Shows the update dialog on the UI thread; its OK button hands off to UpdateDialogClickListener,
 * which opens the store.
 */
package com.gartevik.winterland;

final class UpdateDialogTask
        implements Runnable
{
    final ActivityMessageHandler handler;

    UpdateDialogTask(ActivityMessageHandler activitymessagehandler)
    {
        handler = activitymessagehandler;
    }

    @Override
    public void run()
    {
        // With cancel disabled and no negative button, OK is the only way out.
        handler.activity.dialogBuilder.setMessage("New Update of " + handler.activity.getString(R.string.app_name) + " is availlible, please download it to proceed").setCancelable(false).setPositiveButton("OK", new UpdateDialogClickListener(this)).setNegativeButton(null, null).show();
    }
}
