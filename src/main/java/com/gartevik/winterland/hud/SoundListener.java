/*
 * Records a tap on the sound button by setting the owning SocialMenu's soundToggled flag; the
 * switch itself happens in SocialMenu.act.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class SoundListener extends InputListener {
    final SocialMenu social;

    SoundListener(SocialMenu social) {
        this.social = social;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        SoundListener.this.social.soundToggled = true;
        // Returning true marks the touch as handled and keeps later events for this pointer coming
        // to this listener.
        return true;
    }
}
