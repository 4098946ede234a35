package com.gartevik.winterland;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.gartevik.winterland.screen.MenuScreen;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: runs the desktop game as DesktopLauncher does (WinterlandGame in an 800x480 LWJGL3 window,
 * under Xvfb here) on its own thread, and runs test code on that render thread between frames.
 */
public final class DesktopGame {
	static WinterlandGame game;

	/** Starts the game once per JVM and waits until the menu screen runs. */
	public static synchronized WinterlandGame start () throws Exception {
		if (game == null) {
			game = new WinterlandGame();
			Thread thread = new Thread(() -> {
				Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
				config.setWindowedMode(800, 480);
				new Lwjgl3Application(game, config);
			}, "desktop-game");
			thread.setDaemon(true);
			thread.start();
			long end = System.currentTimeMillis() + 120000;
			while (!(game.screen instanceof MenuScreen) && System.currentTimeMillis() < end) Thread.sleep(100);
		}
		frames(2);
		return game;
	}

	/** Runs the call on the render thread and returns its result. */
	public static <T> T on (Callable<T> call) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		return result.get(60, TimeUnit.SECONDS);
	}

	/** Waits until the game has rendered this many more frames. */
	public static void frames (int count) throws Exception {
		for (int i = 0; i < count; i++) on(() -> null);
	}

	/** Lets the game run for about this many seconds of its own time. */
	public static void seconds (float seconds) throws Exception {
		long end = System.nanoTime() + (long)(seconds * 1e9);
		while (System.nanoTime() < end) frames(1);
	}

	/** A tap (touch down, then up) at window coordinates, y down, as the input processor in charge gets it. */
	public static void tap (int x, int y) throws Exception {
		on(() -> Gdx.input.getInputProcessor().touchDown(x, y, 0, 0));
		frames(1);
		on(() -> Gdx.input.getInputProcessor().touchUp(x, y, 0, 0));
		frames(1);
	}
}
