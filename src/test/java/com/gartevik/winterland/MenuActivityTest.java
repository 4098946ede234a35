/*
 * Runs the Android build under the phone test runner, with BackendServer started once for the
 * class and stopped after it. Helpers read the next intent the activity started, the current
 * menu's overlay stage and any FeedbackDialog on it. The tests tap menu actors and check the
 * intents and preferences that result. The review test carries settings across three menu builds,
 * so its steps must stay in this order.
 */
package com.gartevik.winterland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gartevik.winterland.actor.FeedbackDialog;
import com.gartevik.winterland.hud.MainStage;
import com.gartevik.winterland.hud.SocialMenu;
import com.gartevik.winterland.screen.GameScreen;
import com.gartevik.winterland.screen.MenuScreen;
import com.gartevik.winterland.standin.BackendServer;
import com.gartevik.winterland.standin.PhoneTestRunner;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The main menu's jobs that need the activity: the social pages and the review prompt. */
@RunWith(PhoneTestRunner.class)
public class MenuActivityTest {

	@BeforeClass
	public static void startBackend () throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend () {
		BackendServer.stop();
	}

	static Intent started (AndroidGame app) {
		// Each call consumes one queued intent, so the empty while loops below drain intents left
		// from startup or earlier taps before the next check.
		return Shadows.shadowOf(app.activity).getNextStartedActivity();
	}

	static MainStage menu (AndroidGame app) {
		// Casts without a check, so it is valid only while the game shows a MenuScreen.
		return ((MenuScreen)app.activity.gameController.screen).overlay;
	}

	static FeedbackDialog dialog (MainStage menu) {
		// Looks only at the overlay root's direct children and returns the first dialog, or null
		// when none is shown.
		for (Actor actor : menu.getRoot().getChildren()) if (actor instanceof FeedbackDialog) return (FeedbackDialog)actor;
		return null;
	}

	@Test
	public void facebookAndTwitterButtonsOpenTheStudioPages () {
		AndroidGame app = AndroidGame.start();
		while (started(app) != null);
		SocialMenu social = null;
		// Keeps the last SocialMenu among the root's children; children 1 and 2 of it are tapped
		// as the Facebook and Twitter buttons.
		for (Actor actor : menu(app).getRoot().getChildren()) if (actor instanceof SocialMenu) social = (SocialMenu)actor;
		app.tap(social.getChildren().get(1));
		Intent facebook = started(app);
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals("https://www.facebook.com/ExampleStudio", facebook.getDataString());
		app.tap(social.getChildren().get(2));
		assertEquals("https://twitter.com/ExampleStudio", started(app).getDataString());
	}

	@Test
	public void reviewPromptShowsOnMenuAfterFirstGameEvery48HoursUntilRated () throws Exception {
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("WINTERLAND", 0);
		// Puts the last prompt 49 hours back (49 × 3,600,000 = 176,400,000 ms), past the 48-hour
		// gap, so the only thing keeping the first menu free of a prompt is that no game has been
		// played yet.
		preferences.edit().putLong("reviewLastShowDate", System.currentTimeMillis() - 49 * 3600000L).commit();
		AndroidGame app = AndroidGame.start();
		WinterlandGame game = app.activity.gameController;
		assertNull(dialog(menu(app)));
		// A first game, left through the in-game menu's "to menu" button.
		app.tap(menu(app).mainMenu.getChildren().get(2));
		GameScreen screen = (GameScreen)game.screen;
		app.tap(screen.overlay.menuButton);
		// toMenuButton is a declared field of the pause menu's class, read by reflection with
		// setAccessible so the test can tap it.
		Field toMenu = screen.overlay.pauseMenu.getClass().getDeclaredField("toMenuButton");
		toMenu.setAccessible(true);
		app.tap((Actor)toMenu.get(screen.overlay.pauseMenu));
		// The return to the menu is not immediate, so the test polls with app.until before looking
		// for the dialog.
		assertTrue(app.until(() -> game.screen instanceof MenuScreen));
		FeedbackDialog first = dialog(menu(app));
		assertSame(menu(app), first.getStage());
		app.tap(first.closeButton);
		assertNull(first.getStage());
		while (started(app) != null);
		// Another 48 hours later, the next menu prompts again; rating opens the store page.
		game.gameData.settings.reviewLastShowDate -= 49 * 3600000L;
		game.setScreen(new MenuScreen(game));
		FeedbackDialog second = dialog(menu(app));
		app.tap(second.positiveButton);
		assertNull(second.getStage());
		assertEquals("market://details?id=com.gartevik.winterland", started(app).getDataString());
		// Read from the same SharedPreferences file, so this checks what the positive button
		// saved, not only the in-memory settings.
		assertEquals(6, preferences.getInt("reviewShowCount", 0));
		// No prompt after rating, however long ago the last one was.
		game.gameData.settings.reviewLastShowDate -= 49 * 3600000L;
		game.setScreen(new MenuScreen(game));
		assertNull(dialog(menu(app)));
	}
}
