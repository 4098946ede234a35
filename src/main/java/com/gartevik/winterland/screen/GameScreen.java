/*
 * Runs the in-game screen as a game stage with a HUD overlay on top, both sized for one of four
 * supported screen widths. The screen itself is the input processor: key events go to both stages,
 * while touch, drag, mouse and scroll events go to the overlay first and reach the game stage only
 * when the overlay leaves them unhandled. Each unpaused frame clears to blue, then acts and draws
 * the game stage before the overlay, so the HUD is drawn over the game.
 */
package com.gartevik.winterland.screen;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.WinterlandGame;
import com.gartevik.winterland.hud.GameStage;
import com.gartevik.winterland.hud.HudStage;
import com.gartevik.winterland.manager.GameSettings;

public final class GameScreen extends BaseScreen implements InputProcessor
{

	private FPSLogger fpsLogger;

	public HudStage overlay;

	/**
	 * Constructor: sets up the game screen on top of the given game object
	 *
	 * @param game
	 */
	public GameScreen (WinterlandGame game)
	{
		super(game);

		game.trackView("Game Screen");


		buildScene();
		fpsLogger = new FPSLogger();
	}

	/**
	 * Initializes the screen components: the game stage and its HUD.
	 */
	@Override
	protected final void buildScene ()
	{

		// Only these four widths create the stages; each virtual size puts the long side first, so
		// width 480 gives an 800 by 480 stage.
		if (ScreenSizeSelector.currentSize[0] == 320)
		{
			stage = new GameStage(480, 320, this.game);

			overlay = new HudStage(480, 320, this.game);
		}
		else if (ScreenSizeSelector.currentSize[0] == 480)
		{
			stage = new GameStage(800, 480, this.game);

			overlay = new HudStage(800, 480, this.game);
		}
		else if (ScreenSizeSelector.currentSize[0] == 800)
		{
			stage = new GameStage(1280, 800, this.game);

			overlay = new HudStage(1280, 800, this.game);
		}
		else if (ScreenSizeSelector.currentSize[0] == 1200)
		{
			stage = new GameStage(1920, 1200, this.game);

			overlay = new HudStage(1920, 1200, this.game);
		}
		// The two stages are linked both ways before buildHud runs.
		overlay.game = (GameStage) this.stage;
		((GameStage) stage).hud = overlay;
		overlay.buildHud();

		// Registers this screen rather than either stage, so the routing methods below decide
		// which stage sees each event.
		Gdx.input.setInputProcessor(this);

		GameSettings settings = game.gameData.settings;
		// The first-run flag is cleared once and stored in the private "WINTERLAND" preferences,
		// which commit writes synchronously; without an Android activity nothing is saved and the
		// flag stays set.
		if (settings.activity != null && settings.isVeryFirstTime)
		{

			settings.isVeryFirstTime = false;

			SharedPreferences preferences = settings.activity.getSharedPreferences("WINTERLAND", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();

			editor.putBoolean("isVeryFirstTime", settings.isVeryFirstTime);

			editor.commit();
		}

		if (game.activity != null)
		{
			game.adManager.hideGiftiz();
		}
	}

	/**
	 * Called whenever we pause.
	 */
	@Override
	public final void pause ()
	{
		paused = true;

		overlay.pause();
	}

	/** Called whenever we resume */
	@Override
	public final void resume (boolean rebuild)
	{
		paused = false;
		// Only a rebuild goes through refresh; otherwise clearing the flag just lets render draw
		// again.
		if (rebuild)
		{
			refresh();
		}
	}

	/**
	 * Disposes of resources we've created inside this screen.
	 */
	@Override
	public final void dispose ()
	{
		// Set first so render stops acting on the stages being torn down.
		paused = true;

		stage.clear();

		stage.dispose();

		overlay.clear();

		overlay.dispose();
		overlay.game = null;
		((GameStage) this.stage).hud = null;

		overlay = null;

		// The cast that clears the hud link still reads stage, so stage is nulled last.
		stage = null;

		if (null != game.adManager)
		{
			game.adManager.setBannersVisible(false);
		}
	}

	@Override
	public final void render ()
	{
		if (!paused)
		{
			Gdx.gl.glClearColor(0.0f, 0.3294f, 0.6745f, 1);

			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			stage.act();
			stage.draw();

			overlay.act();
			overlay.draw();


			// FPSLogger prints at most once a second.
			fpsLogger.log();
		}
	}

	@Override
	public final boolean keyDown (int keycode)
	{
		// Both are null after dispose, so late input is ignored; keys reach both stages and are
		// always reported as unhandled.
		if (null != overlay && null != stage)
		{
			overlay.keyDown(keycode);
			stage.keyDown(keycode);
		}
		return false;
	}

	@Override
	public final boolean keyUp (int keycode)
	{
		if (null != overlay && null != stage)
		{
			overlay.keyUp(keycode);
			stage.keyUp(keycode);
		}

		return false;
	}

	@Override
	public final boolean keyTyped (char character)
	{
		if (null != overlay && null != stage)
		{
			overlay.keyTyped(character);
			stage.keyTyped(character);
		}

		return false;
	}

	@Override
	public final boolean touchDown (int screenX, int screenY, int pointer, int button)
	{
		if (null != overlay && null != stage)
		{
			// A touch the HUD consumes, such as one on a button, never reaches the game stage;
			// true is returned when the overlay took it.
			if ( ! overlay.touchDown(screenX, screenY, pointer, button))
			{
				return stage.touchDown(screenX, screenY, pointer, button);
			}
			else
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public final boolean touchUp (int screenX, int screenY, int pointer, int button)
	{
		if (null != overlay && null != stage)
		{
			if ( ! overlay.touchUp(screenX, screenY, pointer, button))
			{
				return stage.touchUp(screenX, screenY, pointer, button);
			}
			else
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public final boolean touchDragged (int screenX, int screenY, int pointer)
	{
		if (null != overlay && null != stage)
		{
			if ( ! overlay.touchDragged(screenX, screenY, pointer))
			{
				return stage.touchDragged(screenX, screenY, pointer);
			}
			else
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public final boolean mouseMoved (int screenX, int screenY)
	{
		if (null != overlay && null != stage)
		{
			if ( ! overlay.mouseMoved(screenX, screenY))
			{
				return stage.mouseMoved(screenX, screenY);
			}
			else
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean scrolled (float amountX, float amountY)
	{
		if (null != overlay && null != stage)
		{
			if ( ! overlay.scrolled(amountX, amountY))
			{
				return stage.scrolled(amountX, amountY);
			}
			else
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public final void refresh ()
	{
		// A paused game shows the pause menu; a running one is paused through the overlay.
		if (((GameStage) stage).paused)
		{
			overlay.pauseMenu.open();
		}
		else
		{
			overlay.pause();
		}
	}


}
