package com.gartevik.winterland.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.gartevik.winterland.WinterlandGame;
import com.gartevik.winterland.actor.FeedbackDialog;

public final class MainStage extends LightStage {

	public MenuStage menuStage;
	private SocialMenu controls;
	public MainMenu mainMenu;
	public ShopMenu shopMenu;
	
	
	public MainStage(float width, float height, WinterlandGame game ) {
		super(width, height, game);
                

		rayHandler.setAmbientLight(new Color(0.5f, 0.5f, 0.5f, 1));
		
		// Input goes to this stage.
		Gdx.input.setInputProcessor(this);	
		if (game.gameData.settings.soundOn)
			game.gameData.musicManager.play();
		
		controls = new SocialMenu(this);
		addActor(controls);
		
		mainMenu = new MainMenu(this);
		addActor(mainMenu);
		
		shopMenu = new ShopMenu(this);
		// The nav bar starts at the right edge, outside the visible area.
		shopMenu.setX(getWidth());		
		addActor(shopMenu);
	}

	/**
	 * Shows the feedback dialog only if the player has played once, reviewShowCount is at most 5, and
	 * more than 48 h (172,800,000 ms) have passed since the last prompt. The count and timestamp
	 * are saved before the dialog is added. Returns true only when it is shown.
	 */
	public final boolean showReviewIfDue() {
		boolean isDue = false;
		
		if (!game.gameData.settings.isVeryFirstTime && 
			game.gameData.settings.reviewShowCount <= 5 && 
			System.currentTimeMillis() - game.gameData.settings.reviewLastShowDate > 48*60*60*1000l) {
	
			FeedbackDialog dialog = new FeedbackDialog(this);
			game.gameData.settings.reviewShowCount++;
			game.gameData.settings.reviewLastShowDate = System.currentTimeMillis();
			game.gameData.settings.save();
			
			addActor(dialog);
			dialog.show();
			
			isDue = true;	
			
			game.trackView("show_review_dialog");
		}
		
		return isDue;
	}
}
