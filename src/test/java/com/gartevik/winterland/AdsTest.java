/*
 * Checks the app's ad behaviour end to end. Each test answers the remote config request on
 * BackendServer, starts the app, and drives the menu and game with taps and frames. It then
 * inspects banner views, dialogs, the requests the backend received, logs and stored preferences.
 * The ad network's config and its one asset are answered before every test, after the server's
 * record is reset, so each test sees only its own traffic.
 */
package com.gartevik.winterland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gartevik.winterland.actor.elements.ElementImage;
import com.gartevik.winterland.hud.GameStage;
import com.gartevik.winterland.hud.HudStage;
import com.gartevik.winterland.manager.AdManager;
import com.gartevik.winterland.screen.GameScreen;
import com.gartevik.winterland.screen.MenuScreen;
import com.gartevik.winterland.standin.BackendServer;
import com.gartevik.winterland.standin.PhoneTestRunner;
import com.google.ads.AdView;
import com.purplebrain.adbuddiz.sdk.request.ServerErrorException;
import com.purplebrain.giftiz.sdk.GiftizButtonView;
import com.purplebrain.giftiz.sdk.internal.GiftizPrefs;
import com.purplebrain.giftiz.sdk.internal.OfflineMissionStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Banners, interstitials, AdBuddiz and Giftiz under the activity, each from the menu with the remote config and ad server of the backend stand-in. */
@RunWith(PhoneTestRunner.class)
public class AdsTest {
	/**
	 * Publisher 42 with a single ad, id 7, for another package and with one image. The asset path,
	 * the impression and click paths, the click body and the store link asserted later all come
	 * from these ids.
	 */
	static final String AD_CONFIG = "{\"publisherId\": 42, \"assetBaseUrl\": \"https://sdk.adnetwork.example/assets\", \"ads\": [{\"id\": 7, \"packageName\": \"com.example.other\", \"assets\": [\"image.png\"]}]}";

	@BeforeClass
	public static void startBackend () throws Exception {
		// One server serves every test in this class; serveAds resets it between tests.
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend () {
		BackendServer.stop();
	}

	@Before
	public void serveAds () {
		BackendServer.reset();
		// Answered before each test, so any start of the app can load the ad network's config and
		// its image.
		BackendServer.answer("/sdk/v1/updateConf", AD_CONFIG);
		BackendServer.answer("/assets/7/image.png", "PNG");
	}

	/** Starts the app with this remote config. */
	static AndroidGame start (String config) {
		// Registered before AndroidGame.start, so the reply is ready when the app sends its stats
		// request on start.
		BackendServer.answer("/ios/event.php", config);
		return AndroidGame.start();
	}

	/** Presses play on the menu and returns the game's stage. */
	static GameStage play (AndroidGame app) {
		// The third main menu child is play. Two frames let the screen switch, so the cast to
		// GameScreen holds.
		app.tap(((MenuScreen)app.activity.gameController.screen).overlay.mainMenu.getChildren().get(2));
		app.frames(2);
		return (GameStage)((GameScreen)app.activity.gameController.screen).stage;
	}

	/** Leaves the running game through its menu button and "to menu". */
	static void toMenu (AndroidGame app) throws Exception {
		HudStage hud = ((GameScreen)app.activity.gameController.screen).overlay;
		app.tap(hud.menuButton);
		// The pause menu's to-menu button is a private field, read by reflection.
		Field toMenu = hud.pauseMenu.getClass().getDeclaredField("toMenuButton");
		toMenu.setAccessible(true);
		app.tap((Actor)toMenu.get(hud.pauseMenu));
		// The screen changes over several frames, so the test waits for it before going on.
		assertTrue(app.until(() -> app.activity.gameController.screen instanceof MenuScreen));
		app.frames(2);
	}

	/** Lets the run go on untouched until the sleigh has lost its last life and the score dialog is up. */
	static Actor endRun (AndroidGame app, HudStage hud) throws Exception {
		// scoreDialog is private to HudStage. The dialog counts as shown once it has a parent, and
		// until polls for that.
		Field panel = HudStage.class.getDeclaredField("scoreDialog");
		panel.setAccessible(true);
		Actor dialog = (Actor)panel.get(hud);
		assertTrue(app.until(() -> dialog.getParent() != null));
		app.frames(2);
		return dialog;
	}

	static boolean showing (Dialog dialog) {
		// Null-safe: false before any dialog was ever created.
		return dialog != null && dialog.isShowing();
	}

	static List<String> paths () {
		List<String> paths = new ArrayList<>();
		// Each entry reads as method, space, then host and path, e.g. "GET
		// api.example/ios/event.php", in the order the server recorded them.
		for (BackendServer.Request request : BackendServer.requests()) paths.add(request.method + " " + request.host + request.path);
		return paths;
	}

	@Test
	public void bannersShowInTheGameAsRemoteConfigSaysAndNeverOnceAdsAreOff () throws Exception {
		// With ad_type=custom, the cross-promotion web view shows in the game instead of the AdMob
		// banner, and only there.
		AndroidGame app = start("ad_type=custom");
		AdManager ads = app.activity.adManager;
		assertEquals(View.GONE, ads.crossPromoView.getVisibility());
		play(app);
		assertEquals(View.VISIBLE, ads.crossPromoView.getVisibility());
		assertEquals(View.GONE, ads.bannerAd.getVisibility());
		assertEquals("https://studio.example/ios/cross_ads.php?app_id=YOUR_APP_ID", Shadows.shadowOf(ads.crossPromoView).getLastLoadedUrl());
		toMenu(app);
		assertEquals(View.GONE, ads.crossPromoView.getVisibility());

		// The AdMob banner, with its size and ad unit from the config: each replaces the banner in the layout.
		app = start("ad_type=admob&samll_ad_size=1&admobe_key=BANNER_KEY");
		ads = app.activity.adManager;
		// Before play, every AdView in the root layout is hidden.
		for (int i = 0; i < app.activity.rootLayout.getChildCount(); i++)
			if (app.activity.rootLayout.getChildAt(i) instanceof AdView) assertEquals(View.GONE, app.activity.rootLayout.getChildAt(i).getVisibility());
		play(app);
		// After play, the banner from the config sits directly in the root layout and has loaded.
		assertSame(app.activity.rootLayout, ads.bannerAd.getParent());
		assertEquals(View.VISIBLE, ads.bannerAd.getVisibility());
		assertTrue(ads.bannerAd.isReady());
		toMenu(app);
		assertEquals(View.GONE, ads.bannerAd.getVisibility());
		// With noAds on in the settings, neither banner view shows in the next game.
		app.activity.gameController.gameData.settings.noAds = true;
		play(app);
		assertEquals(View.GONE, ads.bannerAd.getVisibility());
		assertEquals(View.GONE, ads.crossPromoView.getVisibility());
	}

	@Test
	public void scoreDialogAfterRunsShowsTheAdMobInterstitialAboveThreshold () throws Exception {
		// The config gives an interstitial unit and prime_ad_percentage=101; the dialog that
		// appears is the AdMob interstitial.
		AndroidGame app = start("ad_type=admob&prime_ad_percentage=101&i_admobe_key=INTERSTITIAL_KEY");
		play(app);
		HudStage hud = ((GameScreen)app.activity.gameController.screen).overlay;
		// Each run ends untouched and a tap on its score dialog restarts: the interstitial comes with the 4th to 6th dialog.
		int dialogs = 1;
		// The loop stops as soon as any dialog shows. dialogs counts score dialogs, starting with
		// the first run's.
		for (Actor dialog = endRun(app, hud); !showing(ShadowDialog.getLatestDialog()); dialogs++) {
			app.tap(dialog);
			dialog = endRun(app, hud);
		}
		assertTrue(dialogs >= 4 && dialogs <= 6);
		Dialog interstitial = ShadowDialog.getLatestDialog();
		// The interstitial's content is a single plain View, exactly View.class, and tapping it
		// closes the dialog.
		View ad = ((ViewGroup)interstitial.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(View.class, ad.getClass());
		ad.performClick();
		assertFalse(interstitial.isShowing());
	}

	@Test
	public void menuAfterAGameShowsAnAdEverySecondTime () throws Exception {
		AndroidGame app = start("ad_type=admob&prime_ad_percentage=0");
		// No dialog exists before the first game.
		assertNull(ShadowDialog.getLatestDialog());
		play(app);
		toMenu(app);
		assertTrue(app.until(() -> showing(ShadowDialog.getLatestDialog())));
		Dialog first = ShadowDialog.getLatestDialog();
		first.dismiss();
		play(app);
		toMenu(app);
		// Thirty frames give an ad time to appear; the latest dialog still being the first proves
		// none came after the second game.
		app.frames(30);
		assertSame(first, ShadowDialog.getLatestDialog());
		play(app);
		toMenu(app);
		assertTrue(app.until(() -> showing(ShadowDialog.getLatestDialog())));
		// After three games and two menu ads, the ad manager's count stands at 5.
		assertEquals(5, app.activity.adManager.impressionCount);
	}

	/** Whether the AdBuddiz log holds this request's failure on a 5xx. */
	static boolean failedOnServerError (String request) {
		// Matches by message prefix, so "AdClick" covers any message starting with it, and the
		// logged throwable must be a ServerErrorException.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdBuddiz"))
			if (item.msg.startsWith(request) && item.throwable instanceof ServerErrorException) return true;
		return false;
	}

	@Test
	public void adBuddizAdFromTheAdServerIsShownAndItsTapSent () throws Exception {
		// The click endpoint answers 503, so the SDK's click report fails, and the test finds that
		// failure in the log.
		BackendServer.answer("/sdk/v1/adClick/42", 503, "");
		AndroidGame app = start("ad_type=admob&prime_ad_percentage=0");
		assertNotNull(BackendServer.await("/assets/7/image.png", 10000));
		// The config request names this app's package.
		assertTrue(BackendServer.await("/sdk/v1/updateConf", 0).body.contains("\"p\":\"com.gartevik.winterland\""));
		play(app);
		HudStage hud = ((GameScreen)app.activity.gameController.screen).overlay;
		Field counter = HudStage.class.getDeclaredField("scoreDialogCount");
		counter.setAccessible(true);
		// With the private score dialog count preset to 5, the end of this single run already
		// brings the AdBuddiz ad.
		counter.setInt(hud, 5);
		endRun(app, hud);
		assertTrue(app.until(() -> showing(ShadowDialog.getLatestDialog())));
		Dialog ad = ShadowDialog.getLatestDialog();
		assertNotNull(BackendServer.await("/sdk/v1/adImpression/42", 10000));
		// The ad dialog's content holds a layout whose first child is the ad image. Tapping it
		// closes the dialog, opens ad 7's store page and sends a click that names ad 7.
		ViewGroup layout = (ViewGroup)((ViewGroup)ad.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof ImageView);
		layout.getChildAt(0).performClick();
		assertFalse(ad.isShowing());
		assertEquals("market://details?id=com.example.other", Shadows.shadowOf(app.activity).getNextStartedActivity().getDataString());
		assertTrue(BackendServer.await("/sdk/v1/adClick/42", 10000).body.contains("\"i\":7"));
		assertTrue(app.until(() -> failedOnServerError("AdClick")));
		// The full traffic in order: stats, config, asset, impression, click, with no other
		// request.
		assertEquals(List.of("GET api.example/ios/event.php", "POST sdk.adnetwork.example/sdk/v1/updateConf", "GET sdk.adnetwork.example/assets/7/image.png",
			"POST sdk.adnetwork.example/sdk/v1/adImpression/42", "POST sdk.adnetwork.example/sdk/v1/adClick/42"), paths());
	}

	static View giftiz (AndroidGame app) {
		// Returns the first Giftiz button among the root layout's children, or null if there is
		// none.
		for (int i = 0; i < app.activity.rootLayout.getChildCount(); i++)
			if (app.activity.rootLayout.getChildAt(i) instanceof GiftizButtonView) return app.activity.rootLayout.getChildAt(i);
		return null;
	}

	static List<String> giftizLog () {
		List<String> messages = new ArrayList<>();
		// Collects only messages under the GDK tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GDK")) messages.add(item.msg);
		return messages;
	}

	@Test
	public void giftizButtonShowsBottomRightOnTheMenuAndHidesInTheGame () throws Exception {
		AndroidGame app = start("ad_type=admob");
		View button = giftiz(app);
		assertEquals(View.VISIBLE, button.getVisibility());
		// RelativeLayout rules pin the button to the bottom-right corner.
		int[] rules = ((RelativeLayout.LayoutParams)button.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		play(app);
		assertEquals(View.GONE, button.getVisibility());
		toMenu(app);
		// Back on the menu, the same view shows again rather than a new one.
		assertSame(button, giftiz(app));
		assertEquals(View.VISIBLE, button.getVisibility());
		assertTrue(GiftizPrefs.shouldShowBadge(app.activity));
		// A click clears the badge flag in the Giftiz prefs.
		button.performClick();
		assertFalse(GiftizPrefs.shouldShowBadge(app.activity));
		// Pausing and resuming the activity is passed on to the SDK, whose last two log lines
		// record it.
		app.controller.pause().resume();
		List<String> log = giftizLog();
		assertEquals(List.of("onPause", "onResume"), log.subList(log.size() - 2, log.size()));
	}

	@Test
	public void reaching250CandiesReportsTheGiftizMission () throws Exception {
		AndroidGame app = start("ad_type=admob");
		GameStage stage = play(app);
		// 249 candies already in this run (collecting them would take minutes); the sleigh steers to the next one.
		stage.score = 249;
		// One-element arrays let the lambda keep state between polls: the last y, and whether the
		// screen is held.
		float[] last = {stage.player.getY()};
		boolean[] held = {false};
		assertTrue(app.until(() -> {
			float y = stage.player.getY();
			// Projects y eight frames ahead at the current vertical speed and presses when the
			// projection falls below max(110, candy height). Example: y 120 falling 2 per frame
			// projects to 104; with a candy height of 100 the bar is 110, so the screen is
			// pressed.
			boolean low = y + (y - last[0]) * 8 < Math.max(110, candyHeight(stage));
			last[0] = y;
			// Touches go straight to the input processor: a press only when the state turns low, a
			// release only when it turns high.
			if (low && !held[0]) Gdx.input.getInputProcessor().touchDown(600, 400, 0, 0);
			if (!low && held[0]) Gdx.input.getInputProcessor().touchUp(600, 400, 0, 0);
			held[0] = low;
			return stage.score == 250;
		}));
		app.frames(2);
		Context context = app.activity;
		// The toast's view ids are looked up by name at run time.
		View toast = app.activity.findViewById(context.getResources().getIdentifier("gdk_toast", "id", context.getPackageName()));
		TextView text = toast.findViewById(context.getResources().getIdentifier("gdk_toast_text", "id", context.getPackageName()));
		assertEquals("Mission complete!", text.getText().toString());
		assertTrue(OfflineMissionStore.isMissionComplete(context));
		// The app also records the finished mission in its WINTERLAND preferences.
		assertTrue(context.getSharedPreferences("WINTERLAND", 0).getBoolean("isMissionDone", false));
		assertTrue(giftizLog().contains("Mission complete"));
	}

	/** The height of the nearest candy ahead of the sleigh, or a cruising height. */
	static double candyHeight (GameStage stage) {
		Actor near = null;
		// Only ElementImage actors count, and only those whose x is more than 10 below the
		// sleigh's; the smallest x wins. The result is the actor's vertical middle, e.g. y 200
		// with height 40 gives 220. With no candidate it is 150.
		for (Actor a : stage.playerLane.spawnedActors)
			if (a instanceof ElementImage && a.getX() > stage.player.getX() - 10 && (near == null || a.getX() < near.getX())) near = a;
		return near == null ? 150 : near.getY() + near.getHeight() / 2;
	}
}
