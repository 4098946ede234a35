/*
 * Handles the quit dialog's Yes button by releasing the game data managers, the cached fonts and
 * the loading screen, then finishing the activity.
 */
package com.gartevik.winterland;

import android.content.DialogInterface;

import com.gartevik.winterland.manager.FontCache;

final class QuitConfirmListener implements DialogInterface.OnClickListener {
    final QuitPromptRunnable prompt;

    QuitConfirmListener(QuitPromptRunnable prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each release step is best-effort so the activity always finishes.
        try {
            this.prompt.host.activity.gameController.gameData.releaseManagers();
        } catch (Exception ignored) {
        }

        try {
            FontCache.getInstance().disposeAll();
        } catch (Exception ignored) {
        }

        try {
            // The loading screen is reached through the game controller, which keeps it in its
            // loadingScreen field after create even when another screen is current.
            this.prompt.host.activity.gameController.loadingScreen.release();
        } catch (Exception ignored) {
        }

        this.prompt.host.activity.finish();
    }
}
