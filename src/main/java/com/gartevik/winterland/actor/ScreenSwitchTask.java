/*
 * Runnable posted by GameMenu.switchScreen. It replaces the current screen with a new MenuScreen
 * and, when sound is on, starts the music.
 */
package com.gartevik.winterland.actor;

import com.gartevik.winterland.screen.MenuScreen;

final class ScreenSwitchTask implements Runnable {
	final GameMenu menu;

	ScreenSwitchTask(GameMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		MenuScreen screen = new MenuScreen(menu.game.game);
		menu.game.game.setScreen(screen);
		if (menu.game.game.gameData.settings.soundOn) {
			menu.game.game.gameData.musicManager.play();
		}
	}
}
