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
import com.gartevik.winterland.actor.BoostIcon;
import com.gartevik.winterland.actor.BubbleGroup;
import com.gartevik.winterland.actor.Bullet;
import com.gartevik.winterland.actor.Pickup;
import com.gartevik.winterland.actor.SleighController;
import com.gartevik.winterland.actor.WinDialog;
import com.gartevik.winterland.actor.elements.ElementActor;
import com.gartevik.winterland.actor.elements.ElementImage;
import com.gartevik.winterland.actor.elements.ShooterActor;
import com.gartevik.winterland.hud.GameStage;
import com.gartevik.winterland.data.vo.ElementVO;
import com.gartevik.winterland.data.vo.ItemCoreVO;
import com.gartevik.winterland.data.vo.LevelVO;
import com.gartevik.winterland.hud.HudStage;
import com.gartevik.winterland.hud.LevelScroller;
import com.gartevik.winterland.manager.GameSettings;
import com.gartevik.winterland.manager.MusicManager;
import com.gartevik.winterland.screen.GameScreen;
import com.gartevik.winterland.screen.MenuScreen;
import com.gartevik.winterland.timer.TimerRegistry;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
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
		settings = game.gameData.settings;
		DesktopGame.on(() -> {
			Field music = MusicManager.class.getDeclaredField("music");
			music.setAccessible(true);
			music.set(game.gameData.musicManager, logged("music", (Music)music.get(game.gameData.musicManager), Music.class));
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
		tap(((MenuScreen)game.screen).overlay.mainMenu.getChildren().get(2));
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

	/** The nearest actor of this kind ahead of the sleigh in the player lane, or null. */
	static Actor ahead (Class<?> kind) {
		List<Actor> lane = new ArrayList<>(stage.playerLane.spawnedActors);
		lane.addAll(stage.playerLane.foregroundActors);
		for (List<Actor> chunk : stage.playerLane.chunkActors) lane.addAll(chunk);
		Actor near = null;
		for (Actor a : lane) if (kind.isInstance(a) && a.getX() > stage.player.getX() - 10 && (near == null || a.getX() < near.getX())) near = a;
		return near;
	}

	/** The height of the nearest actor of this kind ahead, or the cruising height without one. */
	static double heightOf (Actor actor, double cruise) {
		return actor == null ? cruise : actor.getY() + actor.getHeight() / 2;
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

	@Test
	public void reachedCandyFliesIntoSleighAndCountsWithTiersAt100And250And450 () throws Exception {
		play();
		DoubleSupplier candy = () -> Math.max(110, heightOf(ahead(ElementImage.class), 150));
		int[] count = {0};
		assertTrue(fly(candy, () -> (count[0] = stage.score) > 0, 30));
		assertEquals(1, count[0]);
		assertTrue(DesktopGame.on(() -> stage.player.elementLayer.getChildren().first() instanceof ElementImage
			&& child(hud.counterPanel.counter, Label.class).getText().toString().equals("" + stage.score)));
		// Reaching the tiers by play takes minutes: the count is set just below each.
		for (int tier = 1; tier <= 3; tier++) {
			int below = new int[] {99, 249, 449}[tier - 1];
			DesktopGame.on(() -> stage.score = below);
			assertTrue(fly(candy, () -> stage.score > below, 30));
			assertEquals(tier, stage.distance);
		}
	}

	@Test
	public void shootersFireAndHitsCostLifeAnd20CandiesWithBlinkingUntilLastEndsRun () throws Exception {
		play();
		// game time, and when the first bullet flew
		float[] time = {0, 0};
		DesktopGame.on(() -> {
			stage.addActor(new Actor() {
				@Override
				public void act (float delta) {
					time[0] += delta;
					if (time[1] == 0 && !stage.playerLane.foregroundActors.isEmpty()) time[1] = time[0];
				}
			});
			return null;
		});
		// lives, and the count before and after the last life lost
		int[] seen = {lives(), 0, 0};
		BooleanSupplier lifeLost = () -> {
			if (lives() == seen[0]) {
				seen[1] = stage.score;
				return false;
			}
			seen[0] = lives();
			seen[2] = stage.score;
			return true;
		};
		// 50 candies take minutes to gather
		DesktopGame.on(() -> stage.score = 50);
		// On the ground the sleigh runs into a shooter; the bullets fly above it.
		assertTrue(fly(() -> 0, lifeLost, 20));
		assertEquals(seen[1] - 20, seen[2]);
		assertTrue(stage.player.invulnerable && stage.player.getColor().a < 1);
		for (Bullet b : stage.playerLane.foregroundActors) assertFalse(b.fired);
		// Once it stops blinking it meets a bullet, keeping above the shooters.
		DoubleSupplier bullet = () -> {
			Actor b = ahead(Bullet.class), s = ahead(ShooterActor.class);
			return b != null && (s == null || b.getX() < s.getX() - 100) ? heightOf(b, 150) - 12 : 150;
		};
		assertTrue(fly(() -> 150, () -> !stage.player.invulnerable, 5));
		assertEquals(2, lives());
		assertTrue(fly(bullet, lifeLost, 30));
		assertEquals(Math.max(0, seen[1] - 20), seen[2]);
		boolean bulletHit = false;
		for (Bullet b : stage.playerLane.foregroundActors) bulletHit |= b.fired;
		assertTrue(bulletHit);
		// The level's shooters fire every 4 s, the first shot 4 s into the run.
		assertEquals(4, time[1], 0.15);
		// The last life lost ends the run.
		assertTrue(fly(() -> 0, () -> stage.paused, 40));
		assertEquals(0, lives());
		assertTrue(child(hud.getRoot(), WinDialog.class) != null);
	}

	@Test
	public void runEndShowsScoreKeepsNewBestAndTapRestarts () throws Exception {
		play();
		assertTrue(fly(() -> 0, () -> lives() == 1, 30));
		// A count above the best takes minutes to gather: it is set before the last life goes.
		int best = settings.maxCandies;
		DesktopGame.on(() -> stage.score = best + 7);
		assertTrue(fly(() -> 0, () -> stage.paused, 30));
		WinDialog dialog = child(hud.getRoot(), WinDialog.class);
		int score = stage.score;
		assertTrue(score >= best + 7);
		assertEquals("" + score, child(dialog, Label.class).getText().toString());
		assertEquals(score, settings.maxCandies);
		DesktopGame.tap(400, 240);
		assertNull(dialog.getParent());
		assertFalse(stage.paused);
		assertEquals(0, stage.score);
		assertEquals(3, lives());
	}

	@Test
	public void touchedBoostPickupFliesToItsIconAndAddsOneToStock () throws Exception {
		play();
		// Boosts come from the first tier on, which takes minutes of candies: the tier is set.
		DesktopGame.on(() -> stage.distance = 3);
		int[] stock = {0, settings.getInvisibleBonusCount(), settings.getMagnetBonusCount()};
		assertTrue(fly(() -> Math.max(110, heightOf(ahead(Pickup.class), 300)), () -> child(hud.getRoot(), Pickup.class) != null, 60));
		Pickup pickup = child(hud.getRoot(), Pickup.class);
		BoostIcon icon = pickup.type == 1 ? hud.topItem : hud.bottomItem;
		float[] at = new float[2];
		assertTrue(fly(() -> 300, () -> {
			at[0] = pickup.getX();
			at[1] = pickup.getY();
			return pickup.getParent() == null;
		}, 2));
		assertEquals(icon.getX(), at[0], 0);
		assertEquals(icon.icon.getY(), at[1], 0);
		assertEquals(stock[pickup.type] + 1, pickup.type == 1 ? settings.getInvisibleBonusCount() : settings.getMagnetBonusCount());
	}

	@Test
	public void boostIconsStartUnbreakableAndMagnetTakeOneFromStockAndLockFor25s () throws Exception {
		play();
		// Using up a stock by play takes minutes: the magnet's is set to one.
		settings.addMagnetBonus(1 - settings.getMagnetBonusCount());
		int shields = settings.getInvisibleBonusCount();
		DesktopGame.frames(1);
		tap(hud.topItem.icon);
		assertEquals(shields - 1, settings.getInvisibleBonusCount());
		assertTrue(stage.player.invulnerable && child(stage.player, BubbleGroup.class).getColor().a > 0);
		assertTrue(stage.playerLane.speed < -800);
		tap(hud.bottomItem.icon);
		assertEquals(0, settings.getMagnetBonusCount());
		assertTrue(stage.magnetOn);
		assertEquals(2, calls.stream().filter("boostap.play"::equals).count());
		// Flying above their reach, the sleigh pulls candies in.
		int score = stage.score;
		assertTrue(fly(() -> 330, () -> stage.score > score + 2, 15));
		// Locked: a tap does nothing.
		tap(hud.topItem.icon);
		assertEquals(shields - 1, settings.getInvisibleBonusCount());
		assertTrue(fly(() -> 330, () -> hud.topItem.active, 30));
		assertEquals(1, hud.topItem.icon.getColor().a, 0);
		DesktopGame.seconds(0.5f);
		assertNull(hud.bottomItem.getParent());
	}

	@Test
	public void pauseMenuResumesRestartsTogglesSoundAndGoesToMenuWithMusic () throws Exception {
		play();
		tap(hud.menuButton);
		DesktopGame.seconds(0.4f);
		assertTrue(stage.paused);
		assertSame(hud.pauseMenu, hud.getRoot().getChildren().peek());
		tap(hud.pauseMenu.getChildren().get(3));
		assertFalse(stage.paused);
		// the back key
		DesktopGame.on(() -> {
			game.screen.refresh();
			return null;
		});
		DesktopGame.seconds(0.4f);
		assertTrue(stage.paused);
		SleighController sleigh = stage.player;
		tap(((Group)hud.pauseMenu.getChildren().get(2)).getChildren().get(2));
		assertFalse(stage.paused);
		assertTrue(sleigh != stage.player && stage.score == 0);
		tap(hud.menuButton);
		DesktopGame.seconds(0.4f);
		Group buttons = (Group)hud.pauseMenu.getChildren().get(2);
		tap(buttons.getChildren().get(3));
		assertFalse(settings.soundOn);
		assertTrue(calls.contains("music.stop"));
		tap(buttons.getChildren().get(3));
		assertTrue(settings.soundOn);
		calls.clear();
		tap(buttons.getChildren().get(1));
		DesktopGame.frames(2);
		assertTrue(game.screen instanceof MenuScreen);
		assertTrue(calls.contains("music.play"));
	}

	@Test
	public void pickupsAndShootersJustClearOfTheSleighCircleDoNotHit () throws Exception {
		play();
		DesktopGame.on(() -> {
			SleighController sleigh = stage.player;
			Pickup pickup = new Pickup(stage, "boostIcon1", 1);
			pickup.setPosition(sleigh.getX() + sleigh.radius + 5, sleigh.getY() - pickup.getHeight() / 2);
			pickup.act(0);
			assertFalse(pickup.collected);
			// a shooter's box is its middle 60 percent
			ShooterActor shooter = (ShooterActor)ahead(ShooterActor.class);
			shooter.setPosition(sleigh.getX() + sleigh.radius + 5 - shooter.getWidth() * 0.2f, sleigh.getY() - shooter.getHeight() / 2);
			shooter.act(0);
			assertFalse(shooter.hasActions());
			return null;
		});
	}

	@Test
	public void lanesGoOnWithOneLevelWithNoCandyAheadOfABoostAndWithAMissingPicture () throws Exception {
		play();
		DesktopGame.on(() -> {
			// a lane built from one level switches to its second copy
			stage.levelData.loadLevel("bg_a");
			LevelScroller one = new LevelScroller(stage, new LevelVO[] {stage.levelData.currentLevel}, 1);
			stage.addActor(one);
			one.setSpeed(-5000);
			float second = one.chunkLeaders[1].getX();
			for (int i = 0; i < 40; i++) one.act(0.1f);
			assertTrue(one.chunkLeaders[1].getX() != second);
			one.remove();
			// a boost spawned while only another boost is ahead keeps its own place
			LevelScroller lane = stage.playerLane;
			List<Actor> spawned = new ArrayList<>(lane.spawnedActors);
			lane.spawnedActors.clear();
			Pickup ahead = new Pickup(stage, "boostIcon1", 1);
			ahead.setX(stage.getWidth() * 3);
			lane.spawnedActors.add(ahead);
			Method spawn = LevelScroller.class.getDeclaredMethod("spawnBoostIcon", int.class);
			spawn.setAccessible(true);
			spawn.invoke(lane, 2);
			assertEquals(2, lane.spawnedActors.size());
			lane.spawnedActors.clear();
			lane.spawnedActors.addAll(spawned);
			// an element whose picture is not in the atlas, flipped
			ItemCoreVO item = new ItemCoreVO();
			item.item_id = 99001;
			item.main_picture_name = "noSuchPicture";
			stage.levelData.itemsById.put(item.item_id, item);
			ElementVO element = new ElementVO("missing");
			element.itemId = item.item_id;
			element.isFlipedH = true;
			assertTrue(new ElementActor(element, stage).images2.isEmpty());
			stage.levelData.itemsById.remove(item.item_id);
			return null;
		});
	}
}
