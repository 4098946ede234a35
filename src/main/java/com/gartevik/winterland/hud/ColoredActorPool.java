package com.gartevik.winterland.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pool;

final class ColoredActorPool extends Pool {
	final LightStage game;
	
	ColoredActorPool(LightStage game) {
		super();
		this.game = game;
	}
	
	@Override
	protected final Object newObject() {
		// Each new pooled object is created with the stage's rayHandler and starts white.
		a.a_2 cl = new a.a_2(game.rayHandler, Color.WHITE);
		return cl;
	}
}
