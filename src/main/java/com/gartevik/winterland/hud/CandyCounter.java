/*
 * Shows the current score as a white label next to a gift image and a smaller candy image, with
 * both images placed left of the group's origin. Each frame, act copies stage.score into the label
 * and resizes the group to fit the text, so the shared GameStage is the only source of the number.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.manager.FontCache;

public final class CandyCounter extends Group {
   GameStage stage;
   private Image giftImage;
   private Label scoreLabel;
   private LabelStyle labelStyle;

   public CandyCounter(GameStage stage) {
      this.stage = stage;
      this.giftImage = new Image(this.stage.textureManager.findMainRegion("gift1"));
      Image candyImage = new Image(this.stage.textureManager.findMainRegion("candy1"));
      candyImage.setY(-7.0F * ScreenSizeSelector.widthScale);
      candyImage.setScale(0.7F);
      // The candy starts 35 scaled units right of the gift (-w+20 against -w-15, where w is the
      // gift width). It is added after the gift, so it draws on top of it.
      candyImage.setX(-this.giftImage.getWidth() + 20.0F * ScreenSizeSelector.heightScale);
      this.giftImage.setY(-5.0F * ScreenSizeSelector.widthScale);
      this.giftImage.setX(-this.giftImage.getWidth() - 15.0F * ScreenSizeSelector.heightScale);
      this.addActor(this.giftImage);
      this.addActor(candyImage);
      this.labelStyle = new LabelStyle();
      this.labelStyle.font = FontCache.getInstance().getFont("showcard");
      this.labelStyle.font.getData().setScale(0.9F * ScreenSizeSelector.scale);
      this.labelStyle.fontColor = Color.WHITE;
      this.scoreLabel = new Label(String.valueOf(this.stage.score), this.labelStyle);
      this.addActor(this.scoreLabel);
   }

   @Override
   public final void act(float delta) {
      this.scoreLabel.setText("" + this.stage.score);
      // The width counts the label text, one gift width and a 5-unit scaled gap; the candy is not
      // counted. Because it is recomputed each frame, it follows the score as it gains digits.
      this.setWidth(this.scoreLabel.getPrefWidth() + this.giftImage.getWidth() + 5.0F * ScreenSizeSelector.heightScale);
      super.act(delta);
   }
}
