/*
 * Builds the main menu as a menu stage with a main overlay stage drawn over it, sized for one of
 * four screen widths. On Android it may show a review prompt or an ad and hides banners. dispose
 * tears down both stages and clears their links to each other.
 */
package com.gartevik.winterland.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.WinterlandGame;
import com.gartevik.winterland.hud.MainStage;
import com.gartevik.winterland.hud.MenuStage;

/** The menu screen */
public final class MenuScreen extends BaseScreen
{

	public MainStage overlay;

	public MenuScreen (WinterlandGame game)
	{
		super(game);


		/**
		 * Build components
		 */

		this.buildScene();

		game.trackView("Menu Screen");
	}

	@Override
	protected final void buildScene ()
	{
		// Same width table as the game screen: width 320 gives a 480 by 320 stage.
		if (ScreenSizeSelector.currentSize[0] == 320)
		{
			stage = new MenuStage(480, 320, this.game);

			overlay = new MainStage(480, 320, this.game);
		}
		else if (ScreenSizeSelector.currentSize[0] == 480)
		{
			stage = new MenuStage(800, 480, this.game);

			overlay = new MainStage(800, 480, this.game);
		}
		else if (ScreenSizeSelector.currentSize[0] == 800)
		{
			stage = new MenuStage(1280, 800, this.game);

			overlay = new MainStage(1280, 800, this.game);
		}
		else if (ScreenSizeSelector.currentSize[0] == 1200)
		{
			stage = new MenuStage(1920, 1200, this.game);

			overlay = new MainStage(1920, 1200, this.game);
		}

		// Only the overlay gets a link here; dispose also clears the stage's mainStage link.
		overlay.menuStage = (MenuStage) this.stage;
		if (null != game.activity)
		{

			// showAlternatingAd runs only when no review prompt was shown and hasPlayed is set.
			if ( (!overlay.showReviewIfDue()))
			{
				if (game.gameData.settings.hasPlayed)
				{
					this.game.adManager.showAlternatingAd();
				}
			}

		}

		if (null != game.activity)
		{
			// Banners are hidden whenever an activity exists, whether or not an ad was shown.
			this.game.adManager.setBannersVisible(false);
		}
	}

	/**
	 * Called whenever we pause.
	 */
	@Override
	public final void pause ()
	{
		paused = true;
	}

	/**
	 * Called whenever we resume.
	 */
	@Override
	public final void resume (boolean rebuild)
	{
		paused = false;
	}

	@Override
	public final void dispose ()
	{
		paused = true;


		stage.clear();
		stage.dispose();

		overlay.clear();
		overlay.dispose();

		overlay.menuStage = null;
		((MenuStage) this.stage).mainStage = null;

		overlay = null;

		// The cast that clears mainStage still reads stage, so it is nulled last.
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
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			// The menu stage is drawn first and the overlay over it.
			stage.act();
			stage.draw();

			overlay.act();
			overlay.draw();
		}

	}

	@Override
	public final void refresh ()
	{

	}
}
