/*
 * Handles a touch-down on the shop's back button by calling hideShop, which slides the shop off
 * screen and the main menu back in, then returns the base listener's result.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ShopBackListener extends InputListener {
	final ShopMenu shop;
	
	ShopBackListener(ShopMenu shop) {
		super();
		this.shop = shop;
	}
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// The back button slides the shop away.
		shop.hideShop();
		return super.touchDown(event, x, y, pointer, button);
	}
}
