/*
 * An ImageButton with no backgrounds that shows the same texture when up and when pressed, and
 * carries the given name so it can be found by name.
 */
package com.gartevik.winterland.actor.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class NamedButton extends ImageButton {

	public NamedButton(String buttonName, TextureRegion texture) {
		super(new ImageButtonStyle(null, null, null, new TextureRegionDrawable(
				texture), new TextureRegionDrawable(texture), null));
		this.setName(buttonName);
	}

}
