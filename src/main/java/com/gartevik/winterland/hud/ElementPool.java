/*
 * Supplies pooled point lights: when obtain finds none free, newObject makes a 64-ray point light
 * on the stage's ray handler.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.utils.Pool;

final class ElementPool extends Pool {
	final LightStage game;
	
	ElementPool(LightStage game) {
		super();
		this.game = game;
	}
	
	@Override
	protected final Object newObject() {
		box2dLight.PointLight result = new box2dLight.PointLight(game.rayHandler, 64);
		return result;
	}
}
