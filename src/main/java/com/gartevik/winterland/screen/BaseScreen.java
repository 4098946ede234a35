package com.gartevik.winterland.screen;

import com.badlogic.gdx.Gdx;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.WinterlandGame;
import com.gartevik.winterland.hud.LightStage;
import com.gartevik.winterland.manager.TextureManager;

/**
 * The methods of this class represent the basic operations you can do with the
 * different screens. Typically, for each screen there will be an instance of
 * this class, encapsulating the logic you need to perform for that screen.
 */
public abstract class BaseScreen
{



	/** Instance of the game object. */
	public WinterlandGame game;

	/**
	 * Whether this screen has been paused.
	 */
	public boolean paused = false;

	/** The Stage object contains all the widgets that constitute this screen. */
	public LightStage stage = null;
	/**
	 * Null if game.atlasManager is not set yet. LoadingScreen sets it only in its own buildScene,
	 * after this constructor runs.
	 */
	public TextureManager textureManager;

	/**
	 * Constructor: saves the game and its texture manager in fields and updates
	 * the screen scale factors.
	 */
	public BaseScreen (WinterlandGame game)
	{
		this.game = game;

		if (null != game.atlasManager)
		{
			this.textureManager = game.atlasManager;
		}


		// Ratios against a 480 by 800 reference; currentSize[0] of 800 gives widthScale 800 / 480
		// ≈ 1.667.
		ScreenSizeSelector.heightScale = (float) (ScreenSizeSelector.currentSize[1] / 800.0f);
		ScreenSizeSelector.widthScale = (float) (ScreenSizeSelector.currentSize[0] / 480.0f);

		// At the 480 reference both factors are exactly 1; 1200 gives 2.5.
		if (ScreenSizeSelector.currentSize[0] != 480)
		{
			ScreenSizeSelector.scale = ScreenSizeSelector.currentSize[0] / 480.0f;
			ScreenSizeSelector.pixelScale = ScreenSizeSelector.currentSize[0] / 480.0f;
		}
		else
		{
			ScreenSizeSelector.scale = 1f;
			ScreenSizeSelector.pixelScale = 1f;
		}
	}

	/**
	 * Initializes the screen components. This should set {@link #stage}.
	 * You can look at various implementations of this to understand how.
	 */
	protected void buildScene ()
	{
		// Only 320 and 480 build a stage here. Other sizes leave stage as it was, so subclasses
		// override this for more sizes.
		if (ScreenSizeSelector.currentSize[0] == 320)
		{
			stage = new LightStage(480, 320, this.game);
		}
		else if (ScreenSizeSelector.currentSize[0] == 480)
		{
			stage = new LightStage(800, 480, this.game);
		}

		Gdx.input.setInputProcessor(this.stage);
	}

	/** Called when resuming this screen. */
	public abstract void resume (boolean rebuild);

	/** Called when pausing this screen. */
	public abstract void pause ();

	/** Called when disposing of this screen. */
	public abstract void dispose ();

	/** Draws the screen. */
	public abstract void render ();

	/** Called when the screen needs to be refreshed. */
	public abstract void refresh ();

}
