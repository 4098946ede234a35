/*
 * Handles the quit dialog's No button by cancelling the dialog, leaving the game running and the
 * activity open.
 */
package com.gartevik.winterland;

import android.content.DialogInterface;

final class QuitCancelListener implements DialogInterface.OnClickListener {
    final QuitPromptRunnable prompt;

    QuitCancelListener(QuitPromptRunnable prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
