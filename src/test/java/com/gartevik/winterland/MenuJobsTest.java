/*
 * Drives the desktop game through taps on menu actors and checks the screens, slides, settings and
 * audio calls that follow. One game is started for the whole class, and its music and click sound
 * are swapped for proxies that record each call into calls before passing it on. Each test begins
 * with newMenu, which turns sound on, clears the timers and the call log, and builds a fresh
 * MenuScreen. Settings carry over between tests, so the sleigh test resets its choice at the end.
 * Work on game objects goes through DesktopGame.on, and time passes through frames or seconds.
 */
package com.gartevik.winterland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gartevik.winterland.actor.BoostIcon;
import com.gartevik.winterland.actor.SkinItem;
import com.gartevik.winterland.hud.GameStage;
import com.gartevik.winterland.hud.MainStage;
import com.gartevik.winterland.hud.ShopRow;
import com.gartevik.winterland.hud.SocialMenu;
import com.gartevik.winterland.manager.MusicManager;
import com.gartevik.winterland.screen.GameScreen;
import com.gartevik.winterland.screen.MenuScreen;
import com.gartevik.winterland.timer.TimerRegistry;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu's desktop jobs, each run from its tap in the 800x480 window. */
public class MenuJobsTest {
	/**
	 * Shared by every test in the class and set once in startGame.
	 */
	static WinterlandGame game;
	/** The music and click calls the game made, as "music.stop", "click.play". */
	static final List<String> calls = new ArrayList<>();

	@BeforeClass
	public static void startGame () throws Exception {
		game = DesktopGame.start();
		// The swaps run through DesktopGame.on: MusicManager's private music field is replaced by
		// reflection, and the click entry in the sound map is replaced in place.
		DesktopGame.on(() -> {
			Field music = MusicManager.class.getDeclaredField("music");
			music.setAccessible(true);
			music.set(game.gameData.musicManager, logged("music", (Music)music.get(game.gameData.musicManager), Music.class));
			game.gameData.soundManager.sounds.put("click", logged("click", game.gameData.soundManager.sounds.get("click"), Sound.class));
			return null;
		});
	}

	/**
	 * Builds a JDK dynamic proxy for the interface type that appends name.method to calls and then
	 * forwards the call and its arguments to real, returning its result; a stop on the music proxy
	 * logs music.stop. Exceptions from real come back wrapped by reflection rather than as thrown.
	 */
	static <T> T logged (String name, T real, Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			calls.add(name + "." + method.getName());
			return method.invoke(real, args);
		}));
	}

	/** A new menu, as the way back from a game builds it. */
	static MainStage newMenu () throws Exception {
		game.gameData.settings.soundOn = true;
		calls.clear();
		DesktopGame.on(() -> {
			// Timers left from earlier screens are cleared before the new menu is built.
			TimerRegistry.getInstance().timers.clear();
			game.setScreen(new MenuScreen(game));
			return null;
		});
		// Two frames let the new menu start before the test looks at it.
		DesktopGame.frames(2);
		return ((MenuScreen)game.screen).overlay;
	}

	static void tap (Actor actor) throws Exception {
		// Converts the actor's centre from its own coordinates to stage and then screen
		// coordinates on the game thread; the floats are cut to whole pixels for the tap.
		Vector2 at = DesktopGame.on(() -> actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
		DesktopGame.tap((int)at.x, (int)at.y);
	}

	/** Lets the game run until the actors' slides are done. */
	static void settle (Actor... actors) throws Exception {
		// Runs one frame at a time while any of the actors still has actions, stopping after 300
		// frames; in that case it returns without failing, and the assertions that follow report
		// the unfinished slide.
		for (int i = 0; i < 300 && DesktopGame.on(() -> { for (Actor a : actors) if (a.hasActions()) return true; return false; }); i++) DesktopGame.frames(1);
	}

	static <T> T child (Group group, Class<T> type, int index) {
		// Decrements index only on matches, so index 0 is the first child of that type and 1 the
		// second; returns null when there are fewer.
		for (Actor actor : group.getChildren()) if (type.isInstance(actor) && index-- == 0) return type.cast(actor);
		return null;
	}

	@Test
	public void playStartsGameScreenWithScrollingLanesAndSleigh () throws Exception {
		MainStage menu = newMenu();
		// Cleared again after the menu's startup calls, so only the calls made by the tap count.
		calls.clear();
		tap(menu.mainMenu.getChildren().get(2));
		assertTrue(game.screen instanceof GameScreen);
		assertTrue(calls.contains("click.play"));
		GameStage stage = (GameStage)((GameScreen)game.screen).stage;
		// Remembers the first chunk leader's x and expects it further left 0.3 seconds later,
		// which shows the lane scrolls.
		float x = stage.playerLane.chunkLeaders[0].getX();
		DesktopGame.seconds(0.3f);
		assertTrue(stage.playerLane.chunkLeaders[0].getX() < x);
		assertSame(stage, stage.player.getStage());
	}

	@Test
	public void shopSlidesInWithEightRowsAndBackSlidesItOut () throws Exception {
		MainStage menu = newMenu();
		tap(menu.mainMenu.getChildren().get(0));
		settle(menu.shopMenu, menu.mainMenu);
		// After the slide the shop sits at x 0 and the main menu one stage width to the left;
		// going back reverses both, with the shop one width to the right and the menu at 0.
		assertEquals(0, menu.shopMenu.getX(), 0);
		assertEquals(-menu.getWidth(), menu.mainMenu.getX(), 0);
		// Counts the ShopRow children on the game thread.
		assertEquals(8, DesktopGame.on(() -> { int rows = 0; for (Actor a : menu.shopMenu.getChildren()) if (a instanceof ShopRow) rows++; return rows; }).intValue());
		tap(menu.shopMenu.getChildren().get(0));
		settle(menu.shopMenu, menu.mainMenu);
		assertEquals(menu.getWidth(), menu.shopMenu.getX(), 0);
		assertEquals(0, menu.mainMenu.getX(), 0);
	}

	@Test
	public void soundButtonStopsAndRestartsMusic () throws Exception {
		MainStage menu = newMenu();
		// The sound button is the first ImageButton inside the first SocialMenu on the root.
		ImageButton sound = child(child(menu.getRoot(), SocialMenu.class, 0), ImageButton.class, 0);
		assertTrue(calls.contains("music.play"));
		tap(sound);
		DesktopGame.frames(2);
		assertTrue(!game.gameData.settings.soundOn && calls.contains("music.stop"));
		// After the stop, the button's background shows the noSound region of the main atlas.
		assertSame(game.atlasManager.findMainRegion("noSound"), ((TextureRegionDrawable)sound.getBackground()).getRegion());
		calls.clear();
		tap(sound);
		DesktopGame.frames(2);
		assertTrue(game.gameData.settings.soundOn);
		assertTrue(calls.contains("music.play") && calls.contains("click.play"));
	}

	@Test
	public void boostPanelsShowStockAndMenuShowsBest () throws Exception {
		// Set before newMenu so that the new menu's first label reads this best score.
		game.gameData.settings.maxCandies = 42;
		MainStage menu = newMenu();
		assertEquals("max goods collected: 42", child(menu.mainMenu, Label.class, 0).getText().toString());
		// Stock is added after the menu was built; after the trip to the shop and back, the panel
		// is expected to show the count prefixed with x.
		game.gameData.settings.addInvisibleBonus(10);
		tap(menu.mainMenu.getChildren().get(0));
		settle(menu.shopMenu, menu.mainMenu);
		tap(menu.shopMenu.getChildren().get(0));
		DesktopGame.frames(2);
		BoostIcon panel = child(menu.mainMenu, BoostIcon.class, 0);
		assertEquals("x" + game.gameData.settings.getInvisibleBonusCount(), child(panel, Label.class, 0).getText().toString());
	}

	@Test
	public void sleighChoiceGoesOnHeroAndIntoNextGame () throws Exception {
		MainStage menu = newMenu();
		// The main menu's last child is taken as the row of sleigh choices, and each of its
		// children is cast to SkinItem.
		Group row = (Group)menu.mainMenu.getChildren().peek();
		SkinItem red = null, plain = null;
		for (Actor a : row.getChildren()) if (((SkinItem)a).skinName.equals("sleighR")) red = (SkinItem)a; else if (((SkinItem)a).skinName.equals("sleigh")) plain = (SkinItem)a;
		tap(red.getChildren().get(0));
		// Choosing red shows its check mark at full alpha and hides the plain one's, sets the
		// prefix to R and changes the menu hero's sleigh image.
		assertEquals(1, red.checkImage.getColor().a, 0);
		assertEquals(0, plain.checkImage.getColor().a, 0);
		assertEquals("R", game.gameData.settings.curSleighPrefix);
		assertSame(game.atlasManager.findMainRegion("sleighR"), ((TextureRegionDrawable)menu.menuStage.hero.santa.sleighImage.getDrawable()).getRegion());
		tap(menu.mainMenu.getChildren().get(2));
		GameScreen screen = (GameScreen)game.screen;
		// The choice carries into the game: the player's sleigh uses the same region.
		assertSame(game.atlasManager.findMainRegion("sleighR"), ((TextureRegionDrawable)((GameStage)screen.stage).player.santa.sleighImage.getDrawable()).getRegion());
		assertEquals(4, screen.overlay.powerBar.getChildren().size);
		// Resets the prefix because the game and its settings are shared with the other tests.
		game.gameData.settings.curSleighPrefix = "";
	}
}
