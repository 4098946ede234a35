package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class ShopItemListener extends InputListener {
	final ShopMenu shop;
	private final ShopRow row;
	
	ShopItemListener(ShopMenu shop, ShopRow row) {
		super();
		this.shop = shop;
		this.row = row;
	}
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Reports the purchase by item ID. The purchase flow starts only when an activity is set.
		shop.game.game.trackView("buy_item "+row.item.ID);
		if(shop.game.game.activity != null)
			shop.game.game.activity.launchPurchase(row.item.ID);
		System.out.println("Item "+row.item.ID);
		return super.touchDown(event, x, y, pointer, button);
	}
}
