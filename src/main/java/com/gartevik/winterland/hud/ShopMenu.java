/*
 * Builds the shop panel as one group: a back button, eight item rows in two columns, a no-ads
 * banner with two captions and a Santa image. Each row gets a ShopItemListener that reports and
 * starts a purchase, and the back button gets a ShopBackListener that calls hideShop. Constructing
 * the shop also reports a shop view to the game's tracker.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.data.vo.ShopItemVO;
import com.gartevik.winterland.manager.FontCache;

import java.util.ArrayList;

/**
 * Two columns of purchasable items plus an ads note. Buying is reported through analytics and the purchase flow.
 */
public final class ShopMenu extends Group {
	/**
	 * Item order drives the layout: the first half fills the left column from top to bottom, the
	 * rest fills the right column.
	 */
	private ArrayList<ShopItemVO> shopItems = new ArrayList<ShopItemVO>();
	/**
	 * Rows in the same order as shopItems; each row below the top of its column takes its y from
	 * the previous entry here, so rows must be added in order.
	 */
	private ArrayList<ShopRow> shopRows = new ArrayList<ShopRow>();
	
	MainStage game;
	
	private Button backButton;
	private Action shopInAction;
	private Action shopOutAction;
	private Image adsImage;
	private Image santaImage;
	public ShopMenu(MainStage game) {
		this.game = game;
		
		// Create the ShopItemVOs
		shopItems.add(new ShopItemVO("boostIcon1","Unbreakable for 20 seconds", 10, "invincible_boost"));
		shopItems.add(new ShopItemVO("boostIcon1","Unbreakable for 20 seconds", 70, "invincible_boost3"));
		shopItems.add(new ShopItemVO("boostIcon2","Candy Magnets", 10, "magnet_boost"));
		shopItems.add(new ShopItemVO("boostIcon3","Red Ultra Sleigh +1 life", 0, "red_sleigh"));
		
		// 2nd col
		shopItems.add(new ShopItemVO("boostIcon1","Unbreakable for 20 seconds", 30, "invincible_boost2"));
		shopItems.add(new ShopItemVO("boostIcon1","Unbreakable for 20 seconds", 150, "invincible_boost4"));
		shopItems.add(new ShopItemVO("boostIcon2","Candy Magnets", 30, "magnet_boost2"));
		shopItems.add(new ShopItemVO("boostIcon4","Blue Ultra Sleigh +1 life", 0, "blue_sleigh"));
		// buildLayout iterates shopItems, so it has to run after the list is filled.
		buildLayout();
		game.game.trackView("shop_view");
	}

	private void buildLayout() {
		backButton = new Button(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(game.textureManager.findMainRegion("backBtn")));
		backButton.setX(45 * ScreenSizeSelector.heightScale);
		backButton.setY(365 * ScreenSizeSelector.widthScale);
		backButton.addListener(new ShopBackListener(this));
		this.addActor(backButton);
		
		for(int i=0; i < shopItems.size(); i++)
		{
			
			ShopRow item = new ShopRow(game, shopItems.get(i));	
			// With 8 items, size / 2 is 4: indices 0 to 3 go to x = 200 * heightScale and 4 to 7
			// to 500 * heightScale; an odd count puts the extra item in the right column.
			if(i < shopItems.size()/2)
				item.setX(200*ScreenSizeSelector.heightScale);
			else
				item.setX(500*ScreenSizeSelector.heightScale);

			// Column tops sit 170 scaled units below the stage height; each following row is
			// placed one button height plus 30 units below its predecessor.
			if(i == 0 || i == shopItems.size()/2)
				item.setY(game.getHeight()-170*ScreenSizeSelector.widthScale);
			else
				item.setY(shopRows.get(i-1).getY() - item.button.getHeight() - 30*ScreenSizeSelector.widthScale);
			item.addListener(new ShopItemListener(this, item));
			addActor(item);
			shopRows.add(item);
		}
		
		adsImage = new Image(game.textureManager.findMainRegion("noAds"));
		// The banner starts 10 units left of the first row and its top sits 20 units below the
		// stage's top edge.
		adsImage.setX(shopRows.get(0).getX() -10 * ScreenSizeSelector.heightScale);
		adsImage.setY(game.getHeight() - adsImage.getHeight() - 20*ScreenSizeSelector.widthScale);
		this.addActor(adsImage);
		
		Label.LabelStyle adStyle = new Label.LabelStyle();
		adStyle.font = FontCache.getInstance().getFont("showcard");
		adStyle.font.getData().setScale(0.7f*ScreenSizeSelector.scale);
		adStyle.fontColor = Color.WHITE;
		final Label adLabel = new Label("Get rid of ADS", adStyle);
		// Both captions sit to the right of the banner, the larger 37 units above its bottom and
		// the smaller 7.
		adLabel.setX(adsImage.getX() + adsImage.getWidth() + 15*ScreenSizeSelector.widthScale);
		adLabel.setY(adsImage.getY() + 37*ScreenSizeSelector.widthScale);
		this.addActor(adLabel);
		
		Label.LabelStyle adStyle2 = new Label.LabelStyle();
		adStyle2.font = FontCache.getInstance().getFont("showcard");
		adStyle2.font.getData().setScale(0.4f*ScreenSizeSelector.scale);
		adStyle2.fontColor = Color.WHITE;
		final Label adLabel2 = new Label("by buying anything from this shop", adStyle2);
		adLabel2.setX(adsImage.getX() + adsImage.getWidth() + 20*ScreenSizeSelector.widthScale);
		adLabel2.setY(adsImage.getY() + 7*ScreenSizeSelector.widthScale);
		this.addActor(adLabel2);
		
		santaImage = new Image(game.textureManager.findMainRegion("santaFront"));
		santaImage.setX(5 * ScreenSizeSelector.heightScale);
		santaImage.setY(120* ScreenSizeSelector.widthScale);
		this.addActor(santaImage);
	}
	
	/**
	 * Moves the shop to x = stage width and brings mainMenu to the origin
	 * over 0.15 s, which takes the shop off screen.
	 */
	public final void hideShop()
	{
		// slider
		{
			// The shop and the main menu move at the same time over the same 0.15 s; each call
			// makes new actions, and the fields keep only the latest.
			shopInAction = Actions.moveTo(game.getWidth(), 0, 0.15f);
			this.addAction(shopInAction);
			
			shopOutAction = Actions.moveTo(0, 0, 0.15f);
			game.mainMenu.addAction(shopOutAction);
			game.mainMenu.show();
			System.out.println("Main menu in, shop out");
		}		
	}
}
