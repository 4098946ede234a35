/*
 * Touch listener for the feedback dialog's close button: any touch down dismisses the dialog and
 * returns true, so the touch is consumed.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class CloseListener extends InputListener {
    final FeedbackDialog dialog;

    CloseListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        dialog.dismiss();

        return true;
    }
}
