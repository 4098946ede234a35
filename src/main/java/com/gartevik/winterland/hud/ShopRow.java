/*
 * Builds one shop entry as a group in its own local coordinates: a button background, the item's
 * icon, an optional quantity label and a description. The button's height centres the description
 * vertically and, in ShopMenu, sets the spacing between rows.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.data.vo.ShopItemVO;
import com.gartevik.winterland.manager.FontCache;

public final class ShopRow extends Group {
	private MainStage game;
	public Button button;
	private Image icon;
	private Label quantityLabel;
	private Label descriptionLabel;
	public ShopItemVO item;
	public ShopRow(MainStage game,ShopItemVO item) {
		this.game = game;
		this.item = item;
		button = new Button(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(this.game.textureManager.findMainRegion("shopRow")));
		addActor(button);
		
		icon = new Image(this.game.textureManager.findMainRegion(this.item.iconName));
		icon.setX(-2*ScreenSizeSelector.heightScale);
		icon.setY(-8*ScreenSizeSelector.widthScale);
		// Only an icon named exactly "sleigh" is scaled down.
		if(this.item.iconName.equals("sleigh")){
			icon.setScale(0.4f*ScreenSizeSelector.heightScale);
		}
		addActor(icon);
		
		Label.LabelStyle lStyle = new Label.LabelStyle();
		lStyle.font = FontCache.getInstance().getFont("cbook");
		lStyle.font.getData().setScale(0.5f*ScreenSizeSelector.heightScale);
		
		// The quantity label appears only for positive quantities and is centred under the icon;
		// e.g. an icon 80 wide and a label 30 wide give x = 25.
		if(this.item.quantity > 0){
			quantityLabel = new Label("x"+this.item.quantity, lStyle);
			quantityLabel.setX(icon.getWidth()/2 - quantityLabel.getWidth()/2);
			quantityLabel.setY(icon.getY() - 5*ScreenSizeSelector.widthScale);
			addActor(quantityLabel);
		}
		
		Label.LabelStyle descriptionStyle = new Label.LabelStyle();
		descriptionStyle.font = FontCache.getInstance().getFont("normal");
		descriptionStyle.font.getData().setScale(0.39f*ScreenSizeSelector.heightScale);
		
		descriptionLabel = new Label(this.item.description, descriptionStyle);
		descriptionLabel.setX(70 * ScreenSizeSelector.scale);
		// Centred vertically on the button background.
		descriptionLabel.setY(button.getHeight()/2 - descriptionLabel.getHeight()/2);
		addActor(descriptionLabel);
	}
}
