/*
 * Coin-count label that follows the nearest gift element ahead of the player. Each act refreshes
 * the text and picks the element with the smallest worldX in (0, 5000×heightScale]. It places the
 * group at that x, clamped to 50 scaled units from the right edge.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.actor.elements.CollectorElement;
import com.gartevik.winterland.manager.FontCache;

public final class ScoreLabel extends Group {

	public Label scoreLabel;
	GameStage owner;

	public ScoreLabel(GameStage owner) {
		this.owner = owner;

		LabelStyle lStyle = new LabelStyle();
		lStyle.font = FontCache.getInstance().getFont("cbook");
		// Scale drops by 0.4 divided by ScreenSizeSelector.scale, e.g. 1.0 − 0.4/2 = 0.8 at scale
		// 2.
		lStyle.font.getData().setScale(lStyle.font.getScaleX() - 0.4f / ScreenSizeSelector.scale);
		lStyle.fontColor = Color.WHITE;
		scoreLabel = new Label(String.valueOf(this.owner.coins), lStyle);
		
		addActor(scoreLabel);
		this.getColor().a = 0;
	}

	@Override
	public final void act(float delta) {
		scoreLabel.setText(String.valueOf(owner.coins));

		CollectorElement closest = null;
		
		float closestDist = 0;

		for (int i = 0; i < owner.playerLane.giftElements.size(); i++) {
			CollectorElement cE = owner.playerLane.giftElements.get(i);
			
			if (cE.worldX > 0 && cE.worldX <= 5000*ScreenSizeSelector.heightScale) {
				if (closest == null) {
					closest = cE;
					closestDist = cE.worldX;
				}
				
				if (cE.worldX < closestDist) {
					closest = cE;
					closestDist = cE.worldX;
				}
			}
		}
		
		if (closest != null) {
			this.getColor().a = 1;

			if (closest.worldX > owner.getWidth() - ScreenSizeSelector.heightScale*50) {
				setX(owner.getWidth() - ScreenSizeSelector.heightScale*50);
			}	
			else
				setX(closest.worldX);
			
		} else {
			this.getColor().a = 0;
		}
		
		// The label is hidden when coins are 0 or fewer, or when the player is below the top
		// 100×widthScale band and the target is absent or short of the clamp line.
		if (owner.coins <= 0 || ( owner.player.getY() < owner.getHeight() - 100*ScreenSizeSelector.widthScale && (closest == null || closest.worldX < owner.getWidth() - ScreenSizeSelector.heightScale*50)))
				this.getColor().a = 0;

		super.act(delta);
	}

}
