/*
 * Builds the Santa figure behind a sleigh image and sizes the group to that sleigh. The sleigh
 * region name is "sleigh" plus the current prefix from the level settings.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.hud.LightStage;

public final class SleighActor extends Group
{
  private LightStage game;
  public Image sleighImage;

  public SleighActor(LightStage _game)
  {
    this.sleighImage = new Image(_game.textureManager.findMainRegion("sleigh" + _game.levelData.settings.curSleighPrefix));
    this.game = _game;
    Image santaImage = new Image(_game.textureManager.findMainRegion("santaSide"));

    this.setWidth(this.sleighImage.getWidth());
    this.setHeight(this.sleighImage.getHeight());
    santaImage.setX((this.getWidth() / 2.0F - 30.0F * ScreenSizeSelector.heightScale));
    santaImage.setY((10.0F * ScreenSizeSelector.widthScale));
    addActor(santaImage);

    // Added after santaImage, so the sleigh is drawn on top of Santa.
    addActor(this.sleighImage);
  }

  /**
   * The replacement image is added last, so it still draws over Santa; the group keeps the size
   * taken from the first sleigh image.
   */
  public void setSleighRegion(String regionName) {
    this.sleighImage.remove();
    this.sleighImage = new Image(this.game.textureManager.findMainRegion(regionName));
    addActor(this.sleighImage);
  }
}
