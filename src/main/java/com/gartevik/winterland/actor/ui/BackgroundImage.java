/*
 * An Image for opaque backgrounds that draws with batch blending off unless keepBlending was
 * called, and turns blending back on afterwards so later sprites in the batch still blend.
 */
package com.gartevik.winterland.actor.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gartevik.winterland.ScreenSizeSelector;

public final class BackgroundImage extends Image {

	private boolean blendingKept;

	public BackgroundImage(String imageName, TextureRegion textureRegion) {
		super(textureRegion);
		setName(imageName);
		blendingKept = false;
	}

	@Override
	public final void draw(Batch spriteBatch, float alpha) {
		if (!blendingKept)
			spriteBatch.disableBlending();
		super.draw(spriteBatch, alpha);
		if (!blendingKept)
			spriteBatch.enableBlending();
	}

	public final void keepBlending() {
		blendingKept = true;
	}

	public static BackgroundImage create(TextureRegion region, float x, float y) {
		// x and y serve as crop width and height from the region's own corner, truncated to int,
		// so 100.7 by 50.2 gives a 100 by 50 crop.
		TextureRegion texreg = new TextureRegion(region, 0, 0, (int) x, (int) y);
		return new BackgroundImage("bgImage", texreg);
	}

	public final void centerOnScreen() {
		// currentSize[1] is used as the screen width and currentSize[0] as its height.
		setX(ScreenSizeSelector.currentSize[1] / 2 - getWidth() / 2.0F);
		setY(ScreenSizeSelector.currentSize[0] / 2 - getHeight() / 2.0F);
	}

}
