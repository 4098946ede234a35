/*
 * A selectable skin tile: the skin's image at 70% scale with a check mark to its right. Only the
 * skin named "sleigh" starts selected with a visible check mark; for the others the check mark is
 * made fully transparent.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.hud.LightStage;

public final class SkinItem extends Group
{
  private LightStage game;
  public String skinName = "";
  private Image itemImage;
  public Image checkImage;
  public boolean selected = false;

  public SkinItem(LightStage stage, String _skinName)
  {
    this.game = stage;
    this.skinName = _skinName;

    this.itemImage = new Image(this.game.textureManager.findMainRegion(_skinName));
    this.itemImage.setOrigin(Align.center);

    this.itemImage.setScaleX(0.7F);
    this.itemImage.setScaleY(0.7F);

    this.checkImage = new Image(this.game.textureManager.findMainRegion("checkedBtn"));
    this.checkImage.setOrigin(Align.center);
    this.checkImage.setScaleX(0.7F);
    this.checkImage.setScaleY(0.7F);
    // The check mark's x uses the unscaled image width, so it sits relative to the image's full
    // size, not its 70% drawn size.
    this.checkImage.setX((this.itemImage.getWidth() / 2.0F + 10.0F * ScreenSizeSelector.heightScale));
    this.checkImage.setY((-5.0F * ScreenSizeSelector.widthScale));
    if (!"sleigh".equals(_skinName))
      this.checkImage.getColor().a = 0.0F;
    else {
      this.selected = true;
    }
    addActor(this.itemImage);
    addActor(this.checkImage);
  }

  public float getItemWidth()
  {
    // Returns the drawn width; for example, a 200-wide region gives 140.
    return this.itemImage.getWidth() * this.itemImage.getScaleX();
  }
}
