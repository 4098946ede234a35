/*
 * Handles the update prompt's No button by cancelling the dialog, so no store page is opened.
 */
package com.gartevik.winterland;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdatePromptRunnable prompt;

    UpdateCancelListener(UpdatePromptRunnable prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
