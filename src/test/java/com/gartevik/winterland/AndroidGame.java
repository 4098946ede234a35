package com.gartevik.winterland;

import com.android.vending.billing.PlayStoreStandIn;
import com.gartevik.winterland.screen.MenuScreen;
import com.gartevik.winterland.standin.GlThread;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: starts the app under Robolectric as a phone would (the store stand-in installed first, the
 * activity through setup(), then the GL thread's part played by GlThread at 800x480) and renders frames.
 */
public final class AndroidGame {
	public final ActivityController<WinterlandActivity> controller;
	public final WinterlandActivity activity;
	public final PlayStoreStandIn store;

	private AndroidGame (PlayStoreStandIn store) {
		this.store = store;
		controller = Robolectric.buildActivity(WinterlandActivity.class).setup();
		activity = controller.get();
		GlThread.surfaceChanged(activity, 800, 480);
	}

	/** Starts the app and renders until the menu screen runs. */
	public static AndroidGame start () {
		AndroidGame app = new AndroidGame(PlayStoreStandIn.install(RuntimeEnvironment.getApplication()));
		app.until(() -> app.activity.gameController.screen instanceof MenuScreen);
		return app;
	}

	/** Renders frames until the condition holds (at most 60 s of wall time) and tells whether it does. */
	public boolean until (java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) GlThread.drawFrame(activity);
		return condition.getAsBoolean();
	}

	/** Renders this many frames. */
	public void frames (int count) {
		for (int i = 0; i < count; i++) GlThread.drawFrame(activity);
	}
}
