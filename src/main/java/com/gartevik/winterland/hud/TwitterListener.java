/*
 * On touch down, builds an Android ACTION_VIEW intent for a fixed web address and starts it
 * through the game's activity.
 */
package com.gartevik.winterland.hud;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class TwitterListener extends InputListener {
    final SocialMenu social;

    TwitterListener(SocialMenu social) {
        this.social = social;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleStudio"));
        // The launch is skipped when the game holds no activity reference; the touch is still
        // passed to the default handler.
        if (TwitterListener.this.social.game.game.activity != null) TwitterListener.this.social.game.game.activity.startActivity(intent);
        return super.touchDown(event, x, y, pointer, button);
    }
}
