/*
 * Shows a loading background while it creates the game data, settings, music and sound managers
 * and queues their assets on the shared asset manager. Each unpaused frame it draws the stage and
 * steps the asset manager; when loading completes it runs the callback once and clears it. dispose
 * does nothing, so release is what frees the background texture and the stage.
 */
package com.gartevik.winterland.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.WinterlandGame;
import com.gartevik.winterland.actor.ui.BackgroundImage;
import com.gartevik.winterland.data.LevelDataLoader;
import com.gartevik.winterland.hud.LightStage;
import com.gartevik.winterland.manager.GameSettings;
import com.gartevik.winterland.manager.MusicManager;
import com.gartevik.winterland.manager.SoundManager;

/** The loading screen */
public final class LoadingScreen extends BaseScreen
{
	private Texture backgroundTexture;
	private BackgroundImage background;
	private TextureAtlas atlas;

	public LoadingScreen (WinterlandGame game)
	{
		super(game);

		paused = false;

		/**
		 * Build components
		 */

		this.buildScene();
	}

	/**
	 * Set by the caller; runs on the first frame on which every queued asset has loaded.
	 */
	public Callback callback = null;


	@Override
	protected final void buildScene ()
	{
		if (ScreenSizeSelector.currentSize[0] == 320)
		{
			stage = new LightStage(480, 320, this.game);

			backgroundTexture = new Texture(Gdx.files.internal("main_packs/480_320/backgrounds/loading.png"));
		}
		else if (ScreenSizeSelector.currentSize[0] == 480)
		{
			stage = new LightStage(800, 480, this.game);
			backgroundTexture = new Texture(Gdx.files.internal("main_packs/800_480/backgrounds/loading.png"));
		}
		else if (ScreenSizeSelector.currentSize[0] == 800)
		{
			stage = new LightStage(1280, 800, this.game);
			backgroundTexture = new Texture(Gdx.files.internal("main_packs/1280_800/backgrounds/loading.png"));
		}
		else if (ScreenSizeSelector.currentSize[0] == 1200)
		{
			stage = new LightStage(1920, 1200, this.game);
			backgroundTexture = new Texture(Gdx.files.internal("main_packs/1920_1200/backgrounds/loading.png"));
		}

		stage.rayHandler.setAmbientLight(new Color(0.5f, 0.5f, 0.5f, 1f));


		// Region width comes from currentSize[1] and height from currentSize[0], the same order as
		// the stage sizes above, where index 0 is the stage height.
		TextureRegion backgroundTextureRegion = new TextureRegion(backgroundTexture, 0, 0, ScreenSizeSelector.currentSize[1], ScreenSizeSelector.currentSize[0]);
		background = new BackgroundImage("bgImage", backgroundTextureRegion);
		stage.addActor(background);



		// A fresh loader replaces any earlier game data before episodes load.
		game.gameData = new LevelDataLoader();

		game.gameData.loadEpisodes();

		// Create the settings and queue music and sounds on the shared asset manager
		LevelDataLoader data = game.gameData;
		data.settings = new GameSettings(game.activity);
		data.musicManager = new MusicManager(data.settings);
		// Music and sounds are only queued here on the loader's asset manager; they finish loading
		// through render.
		data.musicManager.loadMusic(data.textureManager.assetManager);
		data.soundManager = new SoundManager();
		data.soundManager.loadSounds(data.textureManager.assetManager);

		// Screens made after this get this texture manager as their textureManager.
		game.atlasManager = game.gameData.textureManager;
	}

	@Override
	public final void render ()
	{
		if (!paused)
		{

			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			try
			{
				stage.act();
				stage.draw();
			}
			catch (Exception e)
			{
			}

			// update loads part of the queue and returns true once all is done; it relies on
			// buildScene having set atlasManager. Clearing the callback afterwards keeps it from
			// running again on later frames.
			if (game.atlasManager.assetManager.update())
			{

				if (null != callback)
				{

					callback.run();
				}
				callback = null;
			}
		}
	}

	@Override
	public final void pause ()
	{
		paused = true;
	}

	@Override
	public final void resume (boolean rebuild)
	{
		paused = false;
	}

	@Override
	public final void dispose ()
	{

	}

	public final void release ()
	{
		// Set first so any further render call skips the stage that is about to be nulled.
		paused = true;
		if (null != atlas)
		{
			atlas.dispose();
		}
		if (null != backgroundTexture)
		{
			backgroundTexture.dispose();
		}

		stage.clear();
		stage.dispose();


		stage = null;
	}

	@Override
	public final void refresh ()
	{
	}
}
