/*
 * Drives the Android activity through its jobs: start to menu, remote config from the stats
 * request, update prompts, back key on the menu and in the game, billing setup against a dead
 * service, crash and referrer reports, and the lifecycle. Each test answers the backend path it
 * needs on BackendServer, starts the app, and acts through taps, key events, dialog clicks or
 * broadcasts. It then checks screens, dialogs, started activities, stored preferences and the
 * requests that arrived. The server runs for the whole class and is reset before each test.
 */
package com.gartevik.winterland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gartevik.winterland.hud.GameStage;
import com.gartevik.winterland.hud.MainStage;
import com.gartevik.winterland.hud.SocialMenu;
import com.gartevik.winterland.manager.AdManager;
import com.gartevik.winterland.screen.GameScreen;
import com.gartevik.winterland.screen.MenuScreen;
import com.gartevik.winterland.standin.BackendServer;
import com.gartevik.winterland.standin.PhoneTestRunner;
import com.gartevik.winterland.standin.GlThread;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Android app under Robolectric (the phone), each job run from its start: the app's start, a backend reply,
 * a key press, a broadcast, an exception. The first test is the README's start of the app.
 */
@RunWith(PhoneTestRunner.class)
public class AndroidAppTest {
	/**
	 * The store link that every update and promotion path is expected to open.
	 */
	static final String STORE_PAGE = "market://details?id=com.gartevik.winterland";

	@BeforeClass
	public static void startBackend () throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend () {
		BackendServer.stop();
	}

	@Before
	public void forgetRequests () {
		BackendServer.reset();
	}

	@Test
	public void appStartsAndRunsTheGameToTheMenu () {
		AndroidGame app = AndroidGame.start();
		assertTrue(app.activity.gameController.screen instanceof MenuScreen);
		// The tracker's last hit names the menu as the current screen.
		List<Map<String, String>> views = app.activity.gameController.tracker.hits;
		assertEquals("Menu Screen", views.get(views.size() - 1).get("&cd"));
		// The banner is already in the root layout when the app reaches the menu.
		assertSame(app.activity.rootLayout, app.activity.adManager.bannerAd.getParent());
	}

	@Test
	public void statsReportAppliesTheRemoteConfigAndOffersTheUpdate () throws Exception {
		// A fixed ANDROID_ID makes the request's udid predictable.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e2a90c1");
		// One reply sets every config key; version=2 with force_update=0 makes the app offer an
		// optional update.
		BackendServer.answer("/ios/event.php", "ad_type=custom&version=2&force_update=0&directory_exit=0&hide_ad=1&hide_ad_buddiz=1"
			+ "&samll_ad_size=0&admobe_key=banner-2&i_admobe_key=inter-2&prime_ad_percentage=40\n");
		AndroidGame app = AndroidGame.start();
		assertTrue(app.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		BackendServer.Request stats = BackendServer.await("/ios/event.php", 0);
		// The stats request is secure, and its query starts with app id, device id, model and
		// version, followed by a random value.
		assertTrue(stats.secure && stats.query.startsWith("app_id=33&udid=5e2a90c1&model=Android+robolectric&version=1&rnd="));
		AdManager ads = app.activity.adManager;
		// The reply's ad_type, admobe_key, i_admobe_key and prime_ad_percentage land in the ad
		// manager.
		assertEquals("custom banner-2 inter-2 40", ads.adNetwork + " " + ads.bannerAdUnitId + " " + ads.interstitialAdUnitId + " " + ads.cpcThreshold);
		// The hide flags leave ads and the banner disabled, with bannerHidden and cpcDisabled set.
		assertFalse(ads.adsEnabled || ads.bannerEnabled);
		assertTrue(ads.bannerHidden && ads.cpcDisabled);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("There is a new update availible for Winterland! Do you want to upgrade?", shadowOf(prompt).getMessage().toString());
		click(app, prompt, DialogInterface.BUTTON_POSITIVE);
		assertEquals(STORE_PAGE, shadowOf(app.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void forcedUpdateOkOpensTheStore () {
		// force_update=1 gives a prompt that cannot be cancelled, and OK opens the store page.
		BackendServer.answer("/ios/event.php", "version=2&force_update=1");
		AndroidGame app = AndroidGame.start();
		assertTrue(app.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New Update of Winterland is availlible, please download it to proceed", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		click(app, dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(STORE_PAGE, shadowOf(app.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void backKeyOnTheMenuClosesTheShopThenOffersThePromotion () throws Exception {
		// With directory_exit=1, a back key on the menu with nothing left to close shows the
		// promotion.
		BackendServer.answer("/ios/event.php", "directory_exit=1");
		AndroidGame app = AndroidGame.start();
		BackendServer.await("/ios/event.php", 5000);
		MainStage menu = ((MenuScreen)app.activity.gameController.screen).overlay;
		// The first main menu child opens the shop, which slides in to x 0 within 15 frames; the
		// first back slides it out to the stage width.
		tap(app, menu.mainMenu.getChildren().get(0));
		app.frames(15);
		assertEquals(0, menu.shopMenu.getX(), 0);
		back(app);
		app.frames(15);
		assertEquals(menu.getWidth(), menu.shopMenu.getX(), 0);
		back(app);
		Dialog promotion = app.activity.adManager.promotionDialog;
		assertTrue(promotion.isShowing());
		assertEquals("https://studio.example/ios/promotion/?app_id=YOUR_APP_ID", shadowOf((WebView)promotion.findViewById(R.id.webView1)).getLastLoadedUrl());
		// button2 opens the store and closes the dialog. After another back, button1 finishes the
		// activity.
		promotion.findViewById(R.id.button2).performClick();
		app.frames(1);
		assertFalse(promotion.isShowing());
		assertEquals(STORE_PAGE, shadowOf(app.activity).getNextStartedActivity().getDataString());
		back(app);
		promotion.findViewById(R.id.button1).performClick();
		assertTrue(app.activity.isFinishing());
		// By then the WINTERLAND preferences hold magnetBonusCount.
		assertTrue(app.activity.getSharedPreferences("WINTERLAND", 0).contains("magnetBonusCount"));
	}

	@Test
	public void backKeyWithDirectoryExitOffAsksToQuitAndTheSoundSettingStays () {
		BackendServer.answer("/ios/event.php", "directory_exit=0");
		AndroidGame app = AndroidGame.start();
		assertTrue(app.until(() -> !app.activity.adManager.adsEnabled));
		for (Actor menu : ((MenuScreen)app.activity.gameController.screen).overlay.getRoot().getChildren())
			if (menu instanceof SocialMenu) tap(app, ((SocialMenu)menu).getChildren().first());
		assertFalse(app.activity.gameController.gameData.settings.soundOn);
		back(app);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Quit the game now?", shadowOf(prompt).getMessage().toString());
		click(app, prompt, DialogInterface.BUTTON_POSITIVE);
		assertTrue(app.activity.isFinishing());
		// A fresh start reads the sound setting back as off.
		assertFalse(AndroidGame.start().activity.gameController.gameData.settings.soundOn);
	}


	@Test
	public void backKeyInTheGameOpensThePauseMenu () {
		AndroidGame app = AndroidGame.start();
		tap(app, ((MenuScreen)app.activity.gameController.screen).overlay.mainMenu.getChildren().get(2));
		GameScreen game = (GameScreen)app.activity.gameController.screen;
		assertFalse(((GameStage)game.stage).paused);
		back(app);
		assertTrue(((GameStage)game.stage).paused);
		// The pause menu is the topmost child of the HUD root.
		assertSame(game.overlay.pauseMenu, game.overlay.getRoot().getChildren().peek());
	}

	/** A Play Store whose billing service has died. */
	static final class DeadStore extends IInAppBillingService.Stub {
		/**
		 * Every method throws DeadObjectException, a RemoteException, so each billing call takes
		 * its remote-failure branch.
		 */
		public int isBillingSupported (int apiVersion, String packageName, String type) throws RemoteException {
			throw new DeadObjectException();
		}

		public Bundle getBuyIntent (int apiVersion, String packageName, String sku, String type, String payload) throws RemoteException {
			throw new DeadObjectException();
		}

		public Bundle getPurchases (int apiVersion, String packageName, String type, String token) throws RemoteException {
			throw new DeadObjectException();
		}

		public int consumePurchase (int apiVersion, String packageName, String token) throws RemoteException {
			throw new DeadObjectException();
		}
	}

	@Test
	public void billingSetupFailureSendsAnErrorReport () throws Exception {
		// Matches the bind intent BillingClient.startSetup builds, so the shadow application
		// routes that bind to DeadStore.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
			new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), new DeadStore());
		WinterlandActivity activity = Robolectric.buildActivity(WinterlandActivity.class).setup().get();
		// A surface size and one drawn frame let the app's GL side start.
		GlThread.surfaceChanged(activity, 800, 480);
		GlThread.drawFrame(activity);
		List<String> reports = bodies("/ios/error_reporter.php", 2);
		// Sorting fixes the order: after the shared "stacktrace=" prefix, uppercase R sorts before
		// lowercase a.
		Collections.sort(reports);
		assertEquals("stacktrace=RemoteException while setting up in-app billing.&model=robolectric&version=1", reports.get(0));
		assertTrue(reports.get(1).startsWith("stacktrace=android.os.DeadObjectException\n\tat com.gartevik.winterland.AndroidAppTest$DeadStore"));
		assertTrue(reports.get(1).endsWith("&model=robolectric&version=1"));
	}

	@Test
	public void uncaughtExceptionIsReportedThenReachesThePreviousHandler () throws Exception {
		// The test's own handler is installed before the app starts and restored at the end; the
		// app's handler is expected to pass the exception on to it.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> previous = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, exception) -> previous.add(exception));
		try {
			AndroidGame.start();
			IllegalStateException crash = new IllegalStateException("sleigh lost");
			// An exception that escapes a fresh thread goes to the default handler.
			Thread thread = new Thread(() -> {
				throw crash;
			});
			thread.start();
			thread.join();
			BackendServer.Request report = BackendServer.await("/ios/error_reporter.php", 0);
			assertTrue(report.secure);
			assertEquals("reports.example", report.host);
			String body = URLDecoder.decode(report.body, StandardCharsets.UTF_8);
			// The decoded body carries the trace, starting with the exception's class and message.
			assertTrue(body.contains(".stacktrace&stacktrace=java.lang.IllegalStateException: sleigh lost\n\tat "));
			assertTrue(body.endsWith("&model=robolectric&version=1"));
			// The earlier handler got exactly this exception, once.
			assertEquals(Collections.singletonList(crash), previous);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void installReferrerBroadcastIsSentToTheBackend () throws Exception {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=winter&utm_medium=banner"));
		// Idling the main looper delivers the broadcast to the app's receiver.
		shadowOf(Looper.getMainLooper()).idle();
		BackendServer.Request referrer = BackendServer.await("/ios/referer_api.php", 5000);
		assertTrue(referrer.secure);
		// The referrer is URL-encoded into ref, followed by app_id 33.
		assertEquals("ref=utm_source%3Dwinter%26utm_medium%3Dbanner&app_id=33", referrer.query);
		assertEquals(1, bodies("/ios/referer_api.php", 1).size());
	}

	@Test
	public void lifecycleRunsThroughAndTheSettingsStay () {
		AndroidGame app = AndroidGame.start();
		tap(app, ((MenuScreen)app.activity.gameController.screen).overlay.mainMenu.getChildren().get(2));
		GameScreen game = (GameScreen)app.activity.gameController.screen;
		app.controller.pause();
		// Pausing the activity pauses the running game.
		assertTrue(((GameStage)game.stage).paused);
		app.controller.resume();
		app.frames(2);
		// Full teardown; a fresh start then sees isVeryFirstTime off, so the settings were stored.
		app.controller.pause().stop().destroy();
		assertFalse(AndroidGame.start().activity.gameController.gameData.settings.isVeryFirstTime);
	}

	/** Back pressed and released, as the phone delivers it to the activity. */
	static void back (AndroidGame app) {
		// Down then up reach the activity as a phone sends them, and one frame lets the game
		// react.
		app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		app.frames(1);
	}

	/** A touch on the actor's middle, down and up on the game view. */
	static void tap (AndroidGame app, Actor actor) {
		// Maps the actor's centre from local to stage to screen coordinates, e.g. a 100 by 40
		// button starts from local (50, 20). The game view is the root layout's first child.
		Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		View view = app.activity.rootLayout.getChildAt(0);
		// Down and up each get their own frame, so the stage sees press and release separately.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
		app.frames(1);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
		app.frames(1);
	}

	static void click (AndroidGame app, AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// One frame lets the app act on the click.
		app.frames(1);
	}

	/** The decoded bodies of the requests for path, once count of them came (at most 10 s). */
	static List<String> bodies (String path, int count) throws InterruptedException {
		List<String> bodies = new ArrayList<String>();
		// Polls every 20 ms for up to 10 s, rebuilding the list from all recorded requests on each
		// pass. It returns what it has then, which may be fewer than count, or more if more
		// arrived.
		for (long end = System.currentTimeMillis() + 10000; bodies.size() < count && System.currentTimeMillis() < end; Thread.sleep(20)) {
			bodies.clear();
			for (BackendServer.Request request : BackendServer.requests())
				if (request.path.equals(path)) bodies.add(URLDecoder.decode(request.body, StandardCharsets.UTF_8));
		}
		return bodies;
	}
}
