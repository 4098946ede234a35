package com.gartevik.winterland.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.hud.LightStage;

/**
 * A decorative sleigh pulled by a deer on a fixed-length rope. The rope angle rocks between
 * minAngle and maxAngle while the group drifts across and up and down the screen.
 */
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
  private boolean descending = false;
  private LightStage game;

  public SantaDeerTether(LightStage _game, float x, float y)
  {
    this.game = _game;
    this.x = x;
    this.y = y;

    this.santa = new SleighActor(this.game);
    this.santa.setName("santa");
    this.width = this.santa.width;
    this.height = this.santa.height;
    this.santa.originX = (this.santa.width / 2.0F);
    this.santa.originY = (this.santa.height / 2.0F);
    addActor(this.santa);

    this.deer = new SpriteAnimation(this.game.assets.animAtlases.get("deer"));
    this.deer.start(25, true);
    this.deer.restart();

    this.deer.originX = (this.deer.width / 2.0F);
    this.deer.originY = (this.deer.height / 2.0F);
    this.deer.x = 0.0F;
    this.deer.y = 0.0F;

    updateRope(0.0F);
    addActor(this.deer);
  }

  /**
   * Clamps the angle, turns the deer, and puts the sleigh's target ropeLength behind the deer's
   * centre along that angle. At angle 0 the target is straight left of the deer, centred
   * vertically.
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
    this.deer.rotation = this.angle;

    float dX = MathUtils.cosDeg(this.angle) * this.ropeLength;
    float dY = MathUtils.sinDeg(this.angle) * this.ropeLength;
    this.targetX = (this.deer.x + this.deer.width / 2.0F - dX - this.santa.width / 2.0F);
    this.targetY = (this.deer.y + this.deer.height / 2.0F - dY - this.santa.height / 2.0F);
    this.targetRotation = this.angle;
  }

  @Override
  public void act(float delta)
  {
    // The sleigh moves at a fixed speed toward the target. It snaps once within one step, so it
    // never jitters across the target.
    float springSpeed = 180.0F;
    if (Math.abs(this.targetX - this.santa.x) < delta * springSpeed) {
      this.santa.x = this.targetX;
    }
    if (this.santa.x < this.targetX) {
      this.santa.x += delta * springSpeed;
    }
    if (this.santa.x > this.targetX) {
      this.santa.x -= delta * springSpeed;
    }

    if (Math.abs(this.targetY - this.santa.y) < delta * springSpeed) {
      this.santa.y = this.targetY;
    }
    if (this.santa.y < this.targetY) {
      this.santa.y += delta * springSpeed;
    }
    if (this.santa.y > this.targetY) {
      this.santa.y -= delta * springSpeed;
    }

    float rotateSpeed = 80.0F;
    if (Math.abs(this.targetRotation - this.santa.rotation) < delta * rotateSpeed) {
      this.santa.rotation = this.targetRotation;
    }
    if (this.santa.rotation < this.targetRotation) {
      this.santa.rotation += delta * rotateSpeed;
    }
    if (this.santa.rotation > this.targetRotation) {
      this.santa.rotation -= delta * rotateSpeed;
    }

    // The angle sinks 40 degrees per second. While descending it gains 120, a net climb of 80 per
    // second.
    float _angle = this.angle;
    if (this.descending) {
      _angle += delta * 40.0F * 3.0F;
    }
    _angle -= delta * 40.0F;
    updateRope(_angle);

    this.phase += 20.0F * delta;
    this.swingTimer += 70.0F * delta;
    // x swings 240 scaled units either side of screen centre, one full cycle per 18 seconds (360 /
    // 20).
    this.x = (this.game.getWidth() / 2.0F - MathUtils.cosDeg(this.phase) * 240.0F * ScreenSizeSelector.heightScale);

    // Vertical motion follows the deer's tilt: a positive angle rises and a negative one sinks.
    this.y += 200.0F * ScreenSizeSelector.widthScale * delta * MathUtils.sinDeg(this.deer.rotation);

    // The two thresholds give hysteresis. Climbing starts below a third of the height and stops
    // above half.
    if (this.y < this.game.getHeight() / 3.0F) {
      this.descending = true;
    }

    if (this.y > this.game.getHeight() / 2.0F) {
      this.descending = false;
    }
    super.act(delta);
  }
}
