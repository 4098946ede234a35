/*
 * Opens a fixed web page in a viewer app when its actor is touched, using the activity reached
 * through the social menu's game. When that activity is null, only the default touch handling
 * runs.
 */
package com.gartevik.winterland.hud;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class FacebookListener extends InputListener {
    final SocialMenu social;

    FacebookListener(SocialMenu social) {
        this.social = social;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleStudio"));
        if (FacebookListener.this.social.game.game.activity != null) FacebookListener.this.social.game.game.activity.startActivity(intent);
        return super.touchDown(event, x, y, pointer, button);
    }
}
