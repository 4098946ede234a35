/*
 * Animates a sleigh hanging from a deer that swings on its own, without input. Each frame the
 * deer's angle sinks, or climbs while the climbing flag is set. updateRope turns that angle into a
 * target position and rotation for the sleigh, and the sleigh is eased toward that target at fixed
 * speeds. The whole group drifts left and right around the stage centre and rises or falls with
 * the sine of the deer's rotation. The climbing flag flips between a third and a half of the stage
 * height, which keeps the motion in a band.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.hud.LightStage;

public final class SantaDeerTether extends Group
{
  public SleighActor santa;
  private SpriteAnimation deer;
  private float angle;
  private float ropeLength = 90.0F * ScreenSizeSelector.heightScale;
  private float minAngle = -35.0F;
  private float maxAngle = 35.0F;
  private float targetX;
  private float targetY;
  private float targetRotation;
  private float phase = 0.0F;
  private float swingTimer = 0.0F;
  private boolean climbing = false;
  private LightStage game;

  public SantaDeerTether(LightStage _game, float x, float y)
  {
    this.game = _game;
    this.setX(x);
    this.setY(y);

    this.santa = new SleighActor(this.game);
    this.santa.setName("santa");
    this.setWidth(this.santa.getWidth());
    this.setHeight(this.santa.getHeight());
    this.santa.setOriginX((this.santa.getWidth() / 2.0F));
    this.santa.setOriginY((this.santa.getHeight() / 2.0F));
    addActor(this.santa);

    this.deer = new SpriteAnimation(this.game.textureManager.animAtlases.get("deer"));
    this.deer.start(25, true);
    this.deer.restart();

    this.deer.setOriginX((this.deer.getWidth() / 2.0F));
    this.deer.setOriginY((this.deer.getHeight() / 2.0F));
    this.deer.setX(0.0F);
    this.deer.setY(0.0F);

    updateRope(0.0F);
    addActor(this.deer);
  }

  /**
   * Clamps the angle to [minAngle, maxAngle] and places the sleigh centre ropeLength behind the
   * deer centre along that angle; at angle 0, dX is 90 * heightScale and dY is 0, so the sleigh
   * centre sits level with the deer centre, 90 height-scaled units to its left.
   */
  private void updateRope(float _angle)
  {
    if (_angle > this.maxAngle) {
      _angle = this.maxAngle;
    }
    if (_angle < this.minAngle) {
      _angle = this.minAngle;
    }
    this.angle = _angle;
    this.deer.setRotation(this.angle);

    float dX = MathUtils.cosDeg(this.angle) * this.ropeLength;
    float dY = MathUtils.sinDeg(this.angle) * this.ropeLength;
    this.targetX = (this.deer.getX() + this.deer.getWidth() / 2.0F - dX - this.santa.getWidth() / 2.0F);
    this.targetY = (this.deer.getY() + this.deer.getHeight() / 2.0F - dY - this.santa.getHeight() / 2.0F);
    this.targetRotation = this.angle;
  }

  @Override
  public void act(float delta)
  {
    float springSpeed = 180.0F;
    // Each axis moves at most delta * springSpeed per frame (3 units at 60 fps) and snaps to the
    // target once it is within one step, so it never overshoots and jitters; after a snap the two
    // comparisons below no longer fire.
    if (Math.abs(this.targetX - this.santa.getX()) < delta * springSpeed) {
      this.santa.setX(this.targetX);
    }
    if (this.santa.getX() < this.targetX) {
      this.santa.setX(this.santa.getX() + (delta * springSpeed));
    }
    if (this.santa.getX() > this.targetX) {
      this.santa.setX(this.santa.getX() - (delta * springSpeed));
    }

    if (Math.abs(this.targetY - this.santa.getY()) < delta * springSpeed) {
      this.santa.setY(this.targetY);
    }
    if (this.santa.getY() < this.targetY) {
      this.santa.setY(this.santa.getY() + (delta * springSpeed));
    }
    if (this.santa.getY() > this.targetY) {
      this.santa.setY(this.santa.getY() - (delta * springSpeed));
    }

    float rotateSpeed = 80.0F;
    // Rotation eases the same way at 80 degrees per second and snaps inside one step.
    if (Math.abs(this.targetRotation - this.santa.getRotation()) < delta * rotateSpeed) {
      this.santa.setRotation(this.targetRotation);
    }
    if (this.santa.getRotation() < this.targetRotation) {
      this.santa.setRotation(this.santa.getRotation() + (delta * rotateSpeed));
    }
    if (this.santa.getRotation() > this.targetRotation) {
      this.santa.setRotation(this.santa.getRotation() - (delta * rotateSpeed));
    }

    // The angle sinks 40 degrees per second. While climbing it gains 120, a net climb of 80 per
    // second.
    float _angle = this.angle;
    if (this.climbing) {
      _angle += delta * 40.0F * 3.0F;
    }
    _angle -= delta * 40.0F;
    updateRope(_angle);

    // The phase grows 20 degrees per second, so one full left-right sweep of 240 height-scaled
    // units each side of centre takes 18 seconds.
    this.phase += 20.0F * delta;
    this.swingTimer += 70.0F * delta;
    this.setX((this.game.getWidth() / 2.0F - MathUtils.cosDeg(this.phase) * 240.0F * ScreenSizeSelector.heightScale));

    // Vertical speed is 200 * widthScale times the sine of the deer's rotation; at the 35-degree
    // limit that is about 115 * widthScale units per second.
    this.setY(this.getY() + (200.0F * ScreenSizeSelector.widthScale * delta * MathUtils.sinDeg(this.deer.getRotation())));

    // The climb starts below a third of the stage height and only stops above half, so between
    // these two heights the flag keeps its last value instead of flipping every frame.
    if (this.getY() < this.game.getHeight() / 3.0F) {
      this.climbing = true;
    }

    if (this.getY() > this.game.getHeight() / 2.0F) {
      this.climbing = false;
    }
    super.act(delta);
  }
}
