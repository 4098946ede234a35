/*
 * Handles the update prompt's Yes button by posting a MarketOpenRunnable through Gdx.app, so the
 * store opens from the game loop rather than inside the dialog callback.
 */
package com.gartevik.winterland;

import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;

final class UpdateYesListener implements DialogInterface.OnClickListener {
    final UpdatePromptRunnable prompt;

    UpdateYesListener(UpdatePromptRunnable prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        System.out.println("Taking to market");
        Gdx.app.postRunnable(new MarketOpenRunnable(this));
    }
}
