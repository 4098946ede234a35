/*
 * Restart button listener. It closes the menu first, which resumes the game stage, then calls
 * resumeGame to flag the stage as resumable and restart it. The touch is not claimed.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class RestartListener extends InputListener {
	final GameMenu menu;

	RestartListener(GameMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		menu.close();
		menu.resumeGame();
		return super.touchDown(event, x, y, pointer, button);
	}
}
