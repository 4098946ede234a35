/*
 * Serves as the loading screen's completion callback. run posts a LightLoadingRunnable so that the
 * menu setup happens on the libGDX render thread.
 */
package com.gartevik.winterland;

import com.badlogic.gdx.Gdx;
import com.gartevik.winterland.screen.Callback;

final class ScreenLoadHandler implements Callback {
    final WinterlandGame game;

    ScreenLoadHandler(WinterlandGame game) {
        this.game = game;
    }

    @Override
    public final void run() {
        Gdx.app.postRunnable(new LightLoadingRunnable(this));
    }
}
