/*
 * Win overlay: a darkened full-stage background offset by half the stage size, so the group's
 * origin marks the screen centre, with a translucent panel, the dialog frame and a score label on
 * top. The label shows the score at construction; updateScore refreshes it and stores a new best
 * score in the settings.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.actor.ui.BackgroundImage;
import com.gartevik.winterland.hud.HudStage;
import com.gartevik.winterland.manager.FontCache;

public final class WinDialog extends Group
{
  private HudStage game;
  private BackgroundImage darkBg;
  private Image overlay;
  private Image dialogFrame;
  private Label scoreLabel;

  public WinDialog(HudStage stage)
  {
    this.game = stage;

    this.darkBg = BackgroundImage.create(this.game.assets.getBackgroundRegion("darkenBg"), this.game.getWidth(), this.game.getHeight());
    this.darkBg.keepBlending();
    this.darkBg.setX((-this.game.getWidth() / 2.0F));
    this.darkBg.setY((-this.game.getHeight() / 2.0F));
    addActor(this.darkBg);
    this.darkBg.getColor().a = 0.9F;

    this.overlay = new Image(this.game.assets.findMainRegion("whiteDot"));
    this.overlay.setOrigin(Align.center);
    // The one-pixel dot is scaled about its centre into a panel about 457 by 246 scaled units at
    // quarter opacity.
    this.overlay.setScaleX((457.0F * ScreenSizeSelector.heightScale));
    this.overlay.setScaleY((246.0F * ScreenSizeSelector.widthScale));
    this.overlay.getColor().a = 0.25F;

    addActor(this.overlay);

    this.dialogFrame = new Image(this.game.assets.findMainRegion("winDlg"));
    // The frame is placed from the dot's unscaled size, so it is centred on the dot's centre and
    // shifted 30 height-scaled units right and 10 width-scaled units up.
    this.dialogFrame.setX((this.overlay.getWidth() / 2.0F - this.dialogFrame.getWidth() / 2.0F + 30.0F * ScreenSizeSelector.heightScale));
    this.dialogFrame.setY((this.overlay.getHeight() / 2.0F - this.dialogFrame.getHeight() / 2.0F + 10.0F * ScreenSizeSelector.widthScale));
    addActor(this.dialogFrame);

    Label.LabelStyle style = new Label.LabelStyle();
    style.font = FontCache.getInstance().getFont("normal");
    // setScale sets an absolute scale of 1.2 on the font returned by FontCache.
    style.font.getData().setScale(1.2F);
    style.fontColor = Color.WHITE;
    this.scoreLabel = new Label("" + this.game.game.score, style);

    this.scoreLabel.setX((65.0F * ScreenSizeSelector.heightScale));
    this.scoreLabel.setY((-105.0F * ScreenSizeSelector.widthScale));
    addActor(this.scoreLabel);
  }

  public void updateScore() {
    this.scoreLabel.setText("" + this.game.game.score);

    // The comparison is strict, so only a higher score is saved: with a best of 120, a score of
    // 150 stores and saves 150, while a score of 120 changes nothing.
    if (this.game.data.settings.maxCandies < this.game.game.score) {
      this.game.data.settings.maxCandies = this.game.game.score;

      this.game.data.settings.save();
    }
  }
}
