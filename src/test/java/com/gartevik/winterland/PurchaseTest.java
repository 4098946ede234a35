/*
 * Runs the Android game under the phone test runner and checks in-app billing from a tap on a shop
 * row to the saved settings and the menu. Each test starts its own app, except the restore test,
 * which marks items as owned in the store before it builds the activity itself. Outcomes are
 * awaited by polling the BILLING log through logged. They are then checked against a fresh
 * GameSettings read from the activity, which shows what was saved rather than what is in memory.
 */
package com.gartevik.winterland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.PlayStoreStandIn;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.gartevik.winterland.actor.BoostIcon;
import com.gartevik.winterland.actor.SkinItem;
import com.gartevik.winterland.hud.MainStage;
import com.gartevik.winterland.hud.ShopRow;
import com.gartevik.winterland.manager.GameSettings;
import com.gartevik.winterland.screen.MenuScreen;
import com.gartevik.winterland.standin.BackendServer;
import com.gartevik.winterland.standin.PhoneTestRunner;
import com.gartevik.winterland.standin.GlThread;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** In-app purchases under Robolectric: bought from a tap on a shop row, restored at startup; the store stand-in pays only where the test says. */
@RunWith(PhoneTestRunner.class)
public class PurchaseTest {

	@BeforeClass
	public static void startBackend () throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend () {
		BackendServer.stop();
	}

	/** A finger on the game view: down and up on the actor's middle, then one frame to process it. */
	static void tap (AndroidGame app, Actor actor) {
		// The actor's centre goes from stage to screen coordinates, which are used directly as
		// view pixels in the motion events.
		Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		// The game view is the first child of the activity's root layout.
		View view = app.activity.rootLayout.getChildAt(0);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
		// Gives a down and an up on the same point, 10 ms apart.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at.x, at.y, 0));
		app.frames(1);
	}

	/** Opens the shop from the menu and taps the row of sku. */
	static MainStage buy (AndroidGame app, String sku) {
		MainStage menu = ((MenuScreen)app.activity.gameController.screen).overlay;
		tap(app, menu.mainMenu.getChildren().get(0));
		// Twenty frames let the shop slide in before its rows are tapped.
		app.frames(20);
		// Taps the button of every ShopRow whose item ID matches; when none matches, no tap
		// happens.
		for (Actor row : menu.shopMenu.getChildren()) if (row instanceof ShopRow && ((ShopRow)row).item.ID.equals(sku)) tap(app, ((ShopRow)row).button);
		return menu;
	}

	static boolean logged (String start) {
		// Scans every BILLING message logged so far, so a line logged by an earlier step of the
		// same test also counts.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BILLING")) if (item.msg.startsWith(start)) return true;
		return false;
	}

	/** The first actor of this type in the group's tree that passes the test, or null. */
	static <T extends Actor> T find (Group group, Class<T> type, java.util.function.Predicate<T> test) {
		// Searches depth first: an actor is checked before its children, and the first match in
		// child order wins.
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor) && test.test(type.cast(actor))) return type.cast(actor);
			T inner = actor instanceof Group ? find((Group)actor, type, test) : null;
			if (inner != null) return inner;
		}
		return null;
	}

	@Test
	public void unpaidPurchaseFromShopRowGrantsNothing () {
		AndroidGame app = AndroidGame.start();
		GameSettings settings = app.activity.gameController.gameData.settings;
		buy(app, "red_sleigh");
		// Without pay, the purchase ends with the canceled result and nothing is granted, not even
		// noAds.
		assertTrue(app.until(() -> logged("Error purchasing: BillingResult: User canceled.")));
		assertFalse(settings.hasRedSleigh);
		assertFalse(settings.noAds);
	}

	@Test
	public void paidBoostIsConsumedAddedAndShownOnTheMenu () {
		AndroidGame app = AndroidGame.start();
		app.store.pay("magnet_boost2");
		MainStage menu = buy(app, "magnet_boost2");
		assertTrue(app.until(() -> logged("End consumption flow.")));
		// A new GameSettings on the activity reads the saved values, so the check covers what was
		// stored.
		GameSettings kept = new GameSettings(app.activity);
		// A boost is consumed, so the store no longer owns it, and noAds is granted along with it.
		assertTrue(kept.noAds && !app.store.owns("magnet_boost2"));
		assertEquals(33, kept.getMagnetBonusCount());
		// The menu's magnet panel (boostType 2) shows the same count without a restart.
		assertEquals(33, find(menu.mainMenu, BoostIcon.class, icon -> icon.boostType == 2).count);
	}

	@Test
	public void paidSleighIsUnlockedKeptAndShownOnTheMenu () {
		AndroidGame app = AndroidGame.start();
		app.store.pay("red_sleigh");
		MainStage menu = buy(app, "red_sleigh");
		// A sleigh is not consumed, so the test waits for the success line instead of the
		// consumption line.
		assertTrue(app.until(() -> logged("Purchase successful.")));
		GameSettings kept = new GameSettings(app.activity);
		assertTrue(kept.hasRedSleigh && kept.noAds);
		assertNotNull(find(menu.mainMenu, SkinItem.class, item -> item.skinName.equals("sleighR")));
	}

	@Test
	public void purchaseWithAnotherPayloadIsRefused () {
		AndroidGame app = AndroidGame.start();
		// Launches the purchase straight from the activity, without the shop, and waits for the
		// error line the unpaid store produces.
		app.activity.launchPurchase("red_sleigh");
		assertTrue(app.until(() -> logged("Error purchasing: ")));
		// Hands the activity a result whose developerPayload differs from the one used at launch;
		// the verification message must already be logged, with no polling.
		Shadows.shadowOf(app.activity).callOnActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"red_sleigh\",\"developerPayload\":\"another\"}"));
		assertTrue(logged("Error purchasing. Authenticity verification failed."));
		assertFalse(app.activity.gameController.gameData.settings.hasRedSleigh);
	}

	@Test
	public void ownedItemsAreRestoredAtStartup () {
		PlayStoreStandIn store = PlayStoreStandIn.install(RuntimeEnvironment.getApplication());
		store.own("invincible_boost");
		store.own("blue_sleigh");
		// The owned items are set in the store before the activity is built, so billing finds them
		// during startup.
		WinterlandActivity activity = Robolectric.buildActivity(WinterlandActivity.class).setup().get();
		// Gives the surface an 800x480 size; frames are then drawn by hand on GlThread until the
		// menu is up and consumption has finished, for at most 3000 frames.
		GlThread.surfaceChanged(activity, 800, 480);
		for (int i = 0; i < 3000 && !(activity.gameController.screen instanceof MenuScreen && logged("End consumption flow.")); i++) GlThread.drawFrame(activity);
		GameSettings kept = new GameSettings(activity);
		// Restore keeps the sleigh in the store and consumes the boost, and both grant noAds.
		assertTrue(kept.hasBlueSleigh && kept.noAds && store.owns("blue_sleigh") && !store.owns("invincible_boost"));
		assertEquals(13, kept.getInvisibleBonusCount());
		MainStage menu = ((MenuScreen)activity.gameController.screen).overlay;
		// The panel with boostType 1 shows the same count as getInvisibleBonusCount.
		assertEquals(13, find(menu.mainMenu, BoostIcon.class, icon -> icon.boostType == 1).count);
		assertNotNull(find(menu.mainMenu, SkinItem.class, item -> item.skinName.equals("sleighB")));
	}

	@Test
	public void billingSetupFailureIsReported () throws Exception {
		// Makes the billing bind action unbindable so setup fails; the game then posts a report to
		// BackendServer, awaited for up to 20000 ms, whose form-encoded body carries the message
		// with + for spaces.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
		AndroidGame.start();
		assertTrue(BackendServer.await("/ios/error_reporter.php", 20000).body.contains("Billing+service+unavailable+on+device."));
	}
}
