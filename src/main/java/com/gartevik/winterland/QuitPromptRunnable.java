/*
 * Shows a cancelable quit confirmation through the activity's shared dialogBuilder, with Yes wired
 * to QuitConfirmListener and No to QuitCancelListener. The message and buttons are set again each
 * time it runs.
 */
package com.gartevik.winterland;

final class QuitPromptRunnable implements Runnable {
    final ActivityMessageHandler host;

    QuitPromptRunnable(ActivityMessageHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.activity.dialogBuilder.setMessage("Do you want to Quit the game now?").setCancelable(true).setPositiveButton("Yes", new QuitConfirmListener(this)).setNegativeButton("No", new QuitCancelListener(this)).show();
    }
}
