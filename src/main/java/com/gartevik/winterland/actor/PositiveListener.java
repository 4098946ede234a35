/*
 * Touch listener for the feedback dialog's positive button. It opens the store, sets the settings'
 * review show count to 6 and saves it, then dismisses the dialog and consumes the touch.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.gartevik.winterland.hud.LightStage;

final class PositiveListener extends InputListener {
    final FeedbackDialog dialog;
    private final LightStage game;

    PositiveListener(FeedbackDialog dialog, LightStage game) {
        this.dialog = dialog;
        this.game = game;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        game.game.openStore();
        game.game.gameData.settings.reviewShowCount = 6;
        // The count is saved before the dialog closes, so the new value is persisted.
        game.game.gameData.settings.save();
        dialog.dismiss();

        return true;
    }
}
