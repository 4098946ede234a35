/*
 * Handles a touch on the play button: it installs a new GameScreen on the game and plays a click
 * when sound is on.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.gartevik.winterland.screen.GameScreen;

final class PlayListener extends InputListener {
    final MainMenu menu;

    PlayListener(MainMenu menu) {
        this.menu = menu;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        GameScreen screen = new GameScreen(this.menu.game.game);
        this.menu.game.game.screen = screen;
        if(this.menu.game.levelData.settings.soundOn) {
            this.menu.game.levelData.soundManager.playSound("click");
        }

        // InputListener's default touchDown returns false, so this listener gets no touchUp or
        // drag events for this touch.
        return super.touchDown(event, x, y, pointer, button);
    }
}
