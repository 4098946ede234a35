/*
 * Shows an update prompt that names the app from its app_name string resource. Yes goes to
 * UpdateYesListener, which opens the store, and No goes to UpdateCancelListener.
 */
package com.gartevik.winterland;

final class UpdatePromptRunnable implements Runnable {
    final ActivityMessageHandler host;

    UpdatePromptRunnable(ActivityMessageHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // setCancelable(false) means the dialog can only be closed with one of its two buttons.
        this.host.activity.dialogBuilder.setMessage("There is a new update availible for " + this.host.activity.getString(R.string.app_name) + "! Do you want to upgrade?").setCancelable(false).setPositiveButton("Yes", new UpdateYesListener(this)).setNegativeButton("No", new UpdateCancelListener(this)).show();
    }
}
