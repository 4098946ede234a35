/*
 * Spawns one decorative balloon each time its timer completes. The balloon gets a random texture
 * and starts at the menu's right edge at a random height, then slides left for 4.8 s. A queued
 * action then removes it.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.gartevik.winterland.timer.TimerCallback;

final class BalloonSpawner implements TimerCallback {
	
	final MenuStage menu;
	
	BalloonSpawner(MenuStage menu) {
		this.menu = menu;
	}

	@Override
	public final void onComplete() {
		int rnd = MathUtils.random(1, 3);
		
		String bName = "balloon";
		// A roll of 1 keeps the plain name, while 2 or 3 is appended, giving "balloon2" or
		// "balloon3".
		if (rnd > 1)
			bName += rnd;
		
		Image balloon = new Image(menu.textureManager.findMainRegion(bName));
		balloon.setX(menu.getWidth());
		balloon.setY(MathUtils.random(0, menu.getHeight()));
		balloon.setScale(0.7f);
		balloon.setOrigin(Align.center);
		
		menu.balloonGroup.addActor(balloon);
		
		// Moving by the menu width plus the image width carries the balloon fully past the left
		// edge before removal.
		MoveByAction action = Actions.moveBy(-menu.getWidth()-balloon.getWidth(), 0, 4.8f);
			
		balloon.addAction(action);
		
		balloon.addAction(Actions.after(Actions.run(new RemoveImageListener(this, balloon))));
	}	
	
}
