/*
 * Builds the main menu as a scene2d Group on a MainStage: a pulsing play button and logo, a shop
 * button, two boost panels, a label with the best goods total and a row of selectable sleigh
 * skins. The constructor lays everything out once from the stage size and the ScreenSizeSelector
 * scales. After that, act animates the play button and logo each frame from one shared angle. show
 * and refresh re-read the boost counts from the game settings and call layoutSleighs, which adds
 * only skins not already in the sleighs list, so repeated calls never duplicate items.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.actor.BoostIcon;
import com.gartevik.winterland.actor.SkinItem;
import com.gartevik.winterland.manager.FontCache;
import com.gartevik.winterland.manager.GameSettings;

/**
 * Main menu
 */
public final class MainMenu extends Group {
	private Image logo;
	private Button playButton;
	MainStage game;
	/**
	 * Angle in degrees. act adds 150 per second, so one full wobble cycle takes 2.4 s; the value
	 * is never wrapped.
	 */
	private float angle = 0;
	private Button shopButton;
	/**
	 * Package-visible so SleighClickListener can find and clear the current selection. Items sit
	 * in insertion order: blue, then red, then the default sleigh.
	 */
	ArrayList<SkinItem> sleighs = new ArrayList<SkinItem>();
	/**
	 * Holds the sleigh items. addSleigh uses its width as a running x cursor for the next item.
	 */
	private Group sleighGroup = new Group();


	private Label goodsLabel;

	private BoostIcon firstPanel;

	private BoostIcon secondPanel;

	/**
	 * Assigned by ShopListener on each shop tap and run by this group and the shop menu.
	 */
	Action shopInAction;
	Action shopOutAction;

	public MainMenu(MainStage game) {
		super();
		this.game = game;
		playButton = new Button(new TextureRegionDrawable(game.textureManager.findMainRegion("playbtn")));
		// Transform must be on for this Button to draw with the scale that act sets each frame;
		// the centre origin makes it scale about its middle.
		playButton.setTransform(true);
		playButton.setOrigin(Align.center);
		playButton.setX(((game.getWidth() / 2) - (playButton.getWidth() / 2)));
		// This y is only a starting value; act overwrites it every frame.
		playButton.setY((game.getHeight() / 2) - (playButton.getHeight() / 2) + 10 * ScreenSizeSelector.heightScale);
		playButton.addListener(new PlayListener(this));

		shopButton = new Button(new TextureRegionDrawable(game.textureManager.findMainRegion("shopBtn")));
		shopButton.setX(10 * ScreenSizeSelector.widthScale);
		shopButton.setY(playButton.getY() - 10 * ScreenSizeSelector.heightScale);
		shopButton.addListener(new ShopListener(this));
		addActor(shopButton);

		logo = new Image(game.textureManager.findMainRegion("logo"));
		logo.setOrigin(Align.center);
		logo.setX((game.getWidth() / 2) - logo.getWidth() / 2);
		logo.setY(game.getHeight() - logo.getHeight() - 30 * ScreenSizeSelector.heightScale);
		addActor(logo);
		addActor(playButton);

		firstPanel = new BoostIcon(game, 1);
		firstPanel.setScale(0.8f);
		firstPanel.setOffsetX(10 * ScreenSizeSelector.widthScale);
		// The second panel's offset subtracts the first icon's height as well, so it stacks below
		// the first, overlapping it by 15 scaled units.
		firstPanel.setOffsetY(game.getHeight() - firstPanel.icon.getHeight() + 80 * ScreenSizeSelector.heightScale);
		secondPanel = new BoostIcon(game, 2);
		secondPanel.setScale(0.8f);
		secondPanel.setOffsetX(10 * ScreenSizeSelector.widthScale);
		secondPanel.setOffsetY(game.getHeight() - firstPanel.icon.getHeight() - secondPanel.icon.getHeight() + 65 * ScreenSizeSelector.heightScale);
		// Panels are attached only here, and only when their count is positive; refresh just calls
		// setCount on them.
		if (firstPanel.count > 0) {
			addActor(firstPanel);
		}
		if (secondPanel.count > 0) {
			addActor(secondPanel);
		}

		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = FontCache.getInstance().getFont("showcard");
		// The scale is set on the font object returned by the cache, not on the label style.
		labelStyle.font.getData().setScale(0.6f *ScreenSizeSelector.scale);
		labelStyle.fontColor = Color.WHITE;
		// The text is built once from maxCandies; refresh does not update it.
		goodsLabel = new Label("max goods collected: " + game.levelData.settings.maxCandies, labelStyle);
		goodsLabel.setX((game.getWidth() / 2) - goodsLabel.getWidth()/2);
		goodsLabel.setY((playButton.getY() - goodsLabel.getHeight()  - 35 * ScreenSizeSelector.heightScale)); 
		addActor(goodsLabel);

		layoutSleighs();

	}

	@Override
	public void act(float delta) {
		// Scale x and y move in opposite directions: at angle 0, cos is 1, giving 1.24 × 1.16; at
		// 180 they swap to 1.16 × 1.24.
		angle += 150 * delta;
		playButton.setScaleX(1.2f + ((MathUtils.cosDeg(angle) * 4) / 100));
		playButton.setScaleY(1.2f - ((MathUtils.cosDeg(angle) * 4) / 100));

		// y swings ±5 scaled units about the centred position, in phase with the squash.
		playButton.setY((game.getHeight() / 2) - (playButton.getHeight() / 2) + MathUtils.cosDeg(angle) * 5 * ScreenSizeSelector.heightScale);

		// The logo gets only the y squash and the same vertical bob as the play button, so the two
		// move together.
		logo.setScaleY(1.2f - ((MathUtils.cosDeg(angle) * 4) / 100));
		logo.setY(game.getHeight() - logo.getHeight() - 30 * ScreenSizeSelector.heightScale + MathUtils.cosDeg(angle) * 5
				* ScreenSizeSelector.heightScale);
		// Runs child and group actions, including the slide that ShopListener adds.
		super.act(delta);
	}

	public void show() {
		refresh();
	}

	public void refresh() {

		firstPanel.setCount(game.levelData.settings.getInvisibleBonusCount());
		secondPanel.setCount(game.levelData.settings.getMagnetBonusCount());
		layoutSleighs();
	}

	/**
	 * Each colour is added only if owned and not yet listed. The default "sleigh" is added, and
	 * the group attached, only once some other skin exists, so a player with no coloured sleigh
	 * sees no row.
	 */
	private void layoutSleighs() {
		GameSettings settings = game.levelData.settings;
		if (settings.hasBlueSleigh) {
			boolean found = false;
			for(int i = 0 ; i < sleighs.size() ; i++){
				if(sleighs.get(i).skinName.equalsIgnoreCase("sleighB")){
					found = true;
					break;
				}
			}
			if(!found){
				addSleigh("sleighB");
			} 
		}
		if (settings.hasRedSleigh) {
			boolean found = false;
			for(int i = 0 ; i < sleighs.size() ; i++){
				if(sleighs.get(i).skinName.equalsIgnoreCase("sleighR")){
					found = true;
					break;
				}
			}
			if(!found){
				addSleigh("sleighR");
			} 
		}
		if (sleighs.size() > 0) {
			boolean found = false;
			for(int i = 0 ; i < sleighs.size() ; i++){
				if(sleighs.get(i).skinName.equalsIgnoreCase("sleigh")){
					found = true;
					break;
				}
			}
			if(!found){
				addSleigh("sleigh");
				// Attaching happens in the same branch that first adds the default sleigh, so the
				// group is added to the menu only once.
				addActor(sleighGroup);
			} 
			// Recomputed on every call because the item count may have grown. For example, with
			// width 800, item width 100, scale 1 and 3 items: 400 − 85 × 3 + 25 = 170.
			sleighGroup.setX((game.getWidth() / 2) - (sleighs.get(0).getItemWidth() - 15 * ScreenSizeSelector.widthScale) * sleighs.size() + 25 * ScreenSizeSelector.widthScale);
			sleighGroup.setY(5 * ScreenSizeSelector.heightScale);
		}
	}

	/**
	 * Places the item at the group's current width plus 15 scaled units, then widens the group by
	 * the item width plus 15. With item width 100 and scale 1, items land at 15 and 130.
	 */
	private void addSleigh(String skinName) {
		SkinItem tempItem = new SkinItem(game, skinName);

		tempItem.setX(sleighGroup.getWidth() + 15 * ScreenSizeSelector.widthScale);
		sleighs.add(tempItem);
		tempItem.addListener(new SleighClickListener(this, tempItem));
		sleighGroup.setWidth(sleighGroup.getWidth() + (tempItem.getItemWidth() + 15 * ScreenSizeSelector.widthScale));
		sleighGroup.addActor(tempItem);
	}

}
