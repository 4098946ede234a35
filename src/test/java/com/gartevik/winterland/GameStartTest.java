/*
 * Starts the desktop game and checks that startup ends on the menu screen, with the menu level's
 * decorations loaded and the main atlas holding the play button region.
 */
package com.gartevik.winterland;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gartevik.winterland.screen.MenuScreen;

import org.junit.Test;

public class GameStartTest {
	@Test
	public void desktopStartLoadsMenuLevelAndShowsMenu () throws Exception {
		WinterlandGame game = DesktopGame.start();
		assertTrue(game.screen instanceof MenuScreen);
		assertNotNull(game.gameData.currentLevel);
		assertTrue(game.gameData.currentLevel.decorations.size() > 0);
		assertNotNull(game.atlasManager.mainAtlas.findRegion("playbtn"));
	}
}
