/*
 * Touch listener for the menu's main-menu button. It clears every registered timer, then asks the
 * menu to switch to the menu screen. It returns the base InputListener result, false, so the touch
 * is not claimed.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.gartevik.winterland.timer.TimerRegistry;

final class MainMenuListener extends InputListener {
	final GameMenu menu;

	MainMenuListener(GameMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		//stop all timers
		TimerRegistry.getInstance().timers.clear();
		menu.switchScreen();
		return super.touchDown(event, x, y, pointer, button);
	}
}
