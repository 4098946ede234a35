package com.gartevik.winterland;

import com.android.vending.billing.PlayStoreStandIn;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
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

	/** A tap on the actor's middle, as the input processor in charge gets it, a frame after each of down and up. */
	public void tap (Actor actor) {
		Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		Gdx.input.getInputProcessor().touchDown((int)at.x, (int)at.y, 0, 0);
		frames(1);
		Gdx.input.getInputProcessor().touchUp((int)at.x, (int)at.y, 0, 0);
		frames(1);
	}

	/** Renders this many frames. */
	public void frames (int count) {
		for (int i = 0; i < count; i++) GlThread.drawFrame(activity);
	}
}
