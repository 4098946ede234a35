package com.gartevik.winterland.actor;

import com.gartevik.winterland.screen.MenuScreen;

final class ScreenSwitchTask implements Runnable {
	final GameMenu menu;

	ScreenSwitchTask(GameMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		// The screen is replaced first; music restarts only when sound is on.
		MenuScreen screen = new MenuScreen(menu.game.session);
		menu.game.session.setScreen(screen);
		if (menu.game.session.state.settings.soundOn) {
			menu.game.session.state.music.play();
		}
	}
}
