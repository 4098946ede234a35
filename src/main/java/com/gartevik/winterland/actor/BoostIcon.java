/*
 * Draws a boost icon with an "xN" count label overlapping its right edge. The boost type picks the
 * image and the starting count from the level settings. The label text is rebuilt from the public
 * count field on every frame, so setCount and direct writes to count both show up. The offset
 * setters move the icon and keep the label aligned with it.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.hud.LightStage;
import com.gartevik.winterland.manager.FontCache;

public final class BoostIcon extends Group
{
  public Image icon;
  public int boostType;
  public int count;
  public boolean active;
  private String iconName;
  private float offsetX;
  private float offsetY;
  private Label countLabel;
  LightStage game;

  public BoostIcon(LightStage stage, int type)
  {
    // These -1 defaults remain for any type other than 1 or 2, because the switch has no default
    // branch: count stays -1 and iconName stays null.
    this.boostType = -1;
    this.count = -1;
    this.offsetX = 0.0F;
    this.offsetY = 0.0F;
    this.active = true;
    this.game = stage;
    this.boostType = type;
    switch (this.boostType)
    {
    case 1:
      this.iconName = "boostIcon1";
      this.count = this.game.levelData.settings.getInvisibleBonusCount();
      break;
    case 2:
      this.iconName = "boostIcon2";
      this.count = this.game.levelData.settings.getMagnetBonusCount();
    }

    Label.LabelStyle labelStyle = new Label.LabelStyle();
    labelStyle.font = FontCache.getInstance().getFont("cbook");
    // Lowers the font scale by 0.4 divided by ScreenSizeSelector.scale from its current value; for
    // example, scale 1 with font scale 1 gives 0.6.
    labelStyle.font.getData().setScale(labelStyle.font.getScaleX() - 0.4F / ScreenSizeSelector.scale);
    labelStyle.fontColor = Color.WHITE;

    this.countLabel = new Label("x" + this.count, labelStyle);
    this.icon = new Image(this.game.textureManager.findMainRegion(this.iconName));
    this.icon.setOrigin(Align.center);
    this.icon.setX(this.offsetX);
    this.icon.setY(this.offsetY);
    addActor(this.icon);

    // The label starts 15 height-scaled units left of the icon's right edge, so it overlaps the
    // icon's corner; setOffsetX repeats the same formula.
    this.countLabel.setX((this.icon.getX() + this.icon.getWidth() - 15.0F * ScreenSizeSelector.heightScale));
    this.countLabel.setY(this.icon.getY());
    addActor(this.countLabel);

    this.setHeight(this.icon.getY() + this.icon.getHeight());
  }

  public void setOffsetX(float offsetX) {
    this.offsetX = offsetX;
    this.icon.setX(this.offsetX);
    this.countLabel.setX((this.icon.getX() + this.icon.getWidth() - 15.0F * ScreenSizeSelector.heightScale));
  }

  public void setOffsetY(float offsetY) {
    this.offsetY = offsetY;
    this.icon.setY(this.offsetY);
    this.countLabel.setY(this.icon.getY());
  }

  public void setCount(int _count) {
    this.count = _count;
    this.countLabel.setText("x" + this.count);
  }

  @Override
  public void act(float delta) {
    // Rebuilding the text every frame means a direct assignment to count shows up without calling
    // setCount.
    this.countLabel.setText("x" + this.count);
    super.act(delta);
  }
}
