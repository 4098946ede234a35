package com.gartevik.winterland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.winterland.actor.BubbleGroup;
import com.gartevik.winterland.actor.Bullet;
import com.gartevik.winterland.actor.Pickup;
import com.gartevik.winterland.actor.WinDialog;
import com.gartevik.winterland.actor.elements.ElementImage;
import com.gartevik.winterland.actor.elements.ShooterActor;
import com.gartevik.winterland.hud.GameStage;
import com.gartevik.winterland.hud.HudStage;
import com.gartevik.winterland.manager.GameSettings;
import com.gartevik.winterland.manager.MusicManager;
import com.gartevik.winterland.screen.GameScreen;
import com.gartevik.winterland.screen.MenuScreen;
import com.gartevik.winterland.timer.TimerRegistry;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;

import org.junit.BeforeClass;
import org.junit.Test;

/** The running game's jobs, each from a game started with the menu's play button in the 800x480 window. */
public class GameJobsTest {
	static WinterlandGame game;
	static GameSettings settings;
	static GameStage stage;
	static HudStage hud;
	/** The music and boost sound calls the game made, as "music.play", "boostap.play". */
	static final List<String> calls = new ArrayList<>();

	@BeforeClass
	public static void startGame () throws Exception {
		game = DesktopGame.start();
		settings = game.gameData.assetManager;
		DesktopGame.on(() -> {
			Field music = MusicManager.class.getDeclaredField("music");
			music.setAccessible(true);
			music.set(game.gameData.effectManager, logged("music", (Music)music.get(game.gameData.effectManager), Music.class));
			game.gameData.soundManager.sounds.put("boostap", logged("boostap", game.gameData.soundManager.sounds.get("boostap"), Sound.class));
			return null;
		});
	}

	static <T> T logged (String name, T real, Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			calls.add(name + "." + method.getName());
			return method.invoke(real, args);
		}));
	}

	/** Goes back to a new menu, as the game does, and starts a run with its play button. */
	static void play () throws Exception {
		DesktopGame.on(() -> {
			TimerRegistry.getInstance().timers.clear();
			game.setScreen(new MenuScreen(game));
			return null;
		});
		DesktopGame.frames(2);
		tap(((MenuScreen)game.screen).overlay.bottomBar.getChildren().get(2));
		stage = (GameStage)((GameScreen)game.screen).stage;
		hud = ((GameScreen)game.screen).overlay;
		calls.clear();
	}

	static void tap (Actor actor) throws Exception {
		Vector2 at = DesktopGame.on(() -> actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
		DesktopGame.tap((int)at.x, (int)at.y);
	}

	/** Presses or lets go of the mouse button over the open sky, as the window's input hands it on. */
	static void hold (boolean down) {
		if (down) Gdx.input.getInputProcessor().touchDown(600, 400, 0, 0);
		else Gdx.input.getInputProcessor().touchUp(600, 400, 0, 0);
	}

	/** Steers the sleigh toward the height it is given each frame (holding while it would stay below) until done,
	 * for at most this many seconds; says whether it got done. */
	static boolean fly (DoubleSupplier height, BooleanSupplier done, float seconds) throws Exception {
		float[] last = {stage.player.getY()};
		boolean[] held = {false};
		long end = System.nanoTime() + (long)(seconds * 1e9);
		boolean finished = false;
		while (!finished && System.nanoTime() < end) finished = DesktopGame.on(() -> {
			float y = stage.player.getY();
			boolean low = y + (y - last[0]) * 8 < height.getAsDouble();
			last[0] = y;
			if (low != held[0]) hold(low);
			held[0] = low;
			return done.getAsBoolean();
		});
		if (held[0]) DesktopGame.on(() -> { hold(false); return null; });
		return finished;
	}

	/** The height of the nearest actor of this kind ahead of the sleigh in the player lane, or a safe cruising height. */
	static double ahead (Class<?> kind, double cruise) {
		List<Actor> lane = new ArrayList<>(stage.playerLane.spawnedActors);
		lane.addAll(stage.playerLane.foregroundActors);
		Actor near = null;
		for (Actor a : lane) if (kind.isInstance(a) && a.getX() > stage.player.getX() - 10 && (near == null || a.getX() < near.getX())) near = a;
		return near == null ? cruise : near.getY() + near.getHeight() / 2;
	}

	static int lives () {
		int lit = 0;
		for (Actor a : hud.powerBar.getChildren()) if (a.getColor().a == 1) lit++;
		return lit;
	}

	static <T> T child (Group group, Class<T> type) {
		for (Actor actor : group.getChildren()) if (type.isInstance(actor)) return type.cast(actor);
		return null;
	}

	@Test
	public void holdingLiftsSleighAndLettingGoDropsIt () throws Exception {
		play();
		float[] start = DesktopGame.on(() -> new float[] {stage.player.getY(), stage.playerLane.chunkLeaders[0].getX()});
		assertTrue(fly(() -> 2000, () -> stage.player.getY() > start[0] + 250, 5));
		float[] top = DesktopGame.on(() -> new float[] {stage.player.getY(), stage.getCamera().position.y, stage.playerLane.speed, stage.playerLane.chunkLeaders[0].getX()});
		assertEquals(top[0], top[1], 0);
		assertTrue(top[2] <= -520 && top[3] < start[1]);
		assertTrue(fly(() -> 0, () -> stage.player.getY() < top[0] - 100, 5));
	}
}
