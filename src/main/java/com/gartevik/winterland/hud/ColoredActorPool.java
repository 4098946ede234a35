/*
 * Supplies pooled cone lights: when obtain finds none free, newObject makes a white 64-ray cone
 * light with distance 5 and a 30-degree cone at the origin on the stage's ray handler.
 */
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
		box2dLight.ConeLight cl = new box2dLight.ConeLight(game.rayHandler, 64, Color.WHITE, 5, 0, 0, 0, 30);
		return cl;
	}
}
