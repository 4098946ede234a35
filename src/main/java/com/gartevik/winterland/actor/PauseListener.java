/*
 * Touch listener for the pause/play button. It closes the menu, which also resumes the game stage,
 * and returns the base result, false.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class PauseListener extends InputListener {
	final GameMenu menu;

	PauseListener(GameMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		menu.close();
		return super.touchDown(event, x, y, pointer, button);
	}
}
