/*
 * Drives the player's sleigh and deer. Boosting raises the rope angle, otherwise it sinks, and the
 * sleigh eases toward the rope target just as in the tethered menu version. The group moves only
 * vertically, by the speed times the sine of the deer's rotation; the horizontal part is passed to
 * the stage's scrollLanes, so the world scrolls instead. act also handles sparks near the ground,
 * a downward pull above a ceiling, and camera zoom and follow. enterBoxed brings the speed down to
 * zero, and playExitAnimation flashes the group and sets invulnerable until ExitCallback clears
 * it.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.actor.elements.ElementImage;
import com.gartevik.winterland.effect.EffectActor;
import com.gartevik.winterland.hud.GameStage;
import com.gartevik.winterland.manager.TextureManager;
import com.gartevik.winterland.timer.Timer;
import com.gartevik.winterland.timer.TimerRegistry;

import java.util.ArrayList;

public final class SleighController extends Group
{
  public SleighActor santa;
  public FallingCloud ghost;
  public SpriteAnimation deer;
  private GameStage game;
  private TextureManager assets;
  private boolean boosting = false;
  private float angle = 0.0F;
  private float speed = 450.0F * ScreenSizeSelector.heightScale;
  private boolean falling = false;
  private boolean nearGround = false;
  public boolean boxed = false;
  private float ropeLength = 90.0F * ScreenSizeSelector.heightScale;

  public float offsetDistance = 30.0F * ScreenSizeSelector.heightScale;
  /**
   * The same as 0.4; it is the largest amount added to the camera zoom of 1.
   */
  public float maxZoom = 0.39999998F;
  public float radius = 35.0F * ScreenSizeSelector.heightScale;

  private float targetX;
  private float targetY;
  private float targetRotation;

  public boolean invulnerable = false;

  EffectActor poofEffect;

  public ArrayList<FallingCloud> clouds = null;

  private EffectActor sparkEffect = null;
  public Group elementLayer;
  private BubbleGroup shield;
  private EffectActor magnetEffect;

  public SleighController(GameStage _game, TextureManager _assets, float x, float y)
  {
    this.game = _game;
    this.assets = _assets;
    this.setX(x);
    this.setY(y);

    this.clouds = new ArrayList<>();

    this.santa = new SleighActor(this.game);
    this.santa.setName("santa");
    this.setWidth(this.santa.getWidth());
    this.setHeight(this.santa.getHeight());
    this.santa.setOriginX((this.santa.getWidth() / 2.0F));
    this.santa.setOriginY((this.santa.getHeight() / 2.0F));
    addActor(this.santa);

    // The ghost starts fully transparent and is removed from the group once the stage reports a
    // pending spawn.
    this.ghost = new FallingCloud(this.game);
    this.ghost.setX((-200.0F * ScreenSizeSelector.heightScale));
    this.ghost.setY((this.santa.getHeight() / 2.0F));
    this.ghost.getColor().a = 0.0F;
    addActor(this.ghost);

    this.deer = new SpriteAnimation(this.assets.animAtlases.get("deer"));
    this.deer.start(25, true);
    this.deer.restart();

    this.deer.setOriginX((this.deer.getWidth() / 2.0F));
    this.deer.setOriginY((this.deer.getHeight() / 2.0F));
    this.deer.setX(0.0F);
    this.deer.setY(0.0F);

    updateRopeAngle(0.0F);
    addActor(this.deer);

    // The spark effect starts stopped and hidden; act shows it the first time the sleigh comes
    // near the ground.
    this.sparkEffect = new EffectActor(_game, "snowSpark");
    this.sparkEffect.setX(0.0F);
    this.sparkEffect.setY(0.0F);

    this.sparkEffect.getColor().a = 0.0F;
    addActor(this.sparkEffect);
    this.sparkEffect.stopEffects();
    this.sparkEffect.setVisible(false);

    this.elementLayer = new Group();
    addActor(this.elementLayer);

    this.shield = new BubbleGroup(_game);
    this.shield.getColor().a = 0.0F;
    addActor(this.shield);
    this.magnetEffect = new EffectActor(_game, "magnet");
    addActor(this.magnetEffect);
  }

  /**
   * The same rope geometry as SantaDeerTether, but the angle is clamped to [-55, 85] degrees.
   */
  private void updateRopeAngle(float _angle)
  {
    if (_angle > 85.0F) {
      _angle = 85.0F;
    }
    if (_angle < -55.0F) {
      _angle = -55.0F;
    }
    this.angle = _angle;
    this.deer.setRotation(this.angle);

    float dX = MathUtils.cosDeg(this.angle) * this.ropeLength;
    float dY = MathUtils.sinDeg(this.angle) * this.ropeLength;
    this.targetX = (this.deer.getX() + this.deer.getWidth() / 2.0F - dX - this.santa.getWidth() / 2.0F);
    this.targetY = (this.deer.getY() + this.deer.getHeight() / 2.0F - dY - this.santa.getHeight() / 2.0F);
    this.targetRotation = this.angle;
  }

  public void setBoosting(boolean booster)
  {
    this.boosting = booster;
  }

  @Override
  public void act(float delta) {
    // Returning before super.act also freezes the child animations and actions while paused.
    if (this.game.paused) {
      return;
    }

    if (this.game.spawnPending) {
      this.ghost.remove();
    }

    // While boxed, the speed falls 500 * heightScale per second, so 450 * heightScale reaches zero
    // in about 0.9 s; the last step can take it slightly below zero.
    if ((this.boxed) && (this.speed > 0.0F * ScreenSizeSelector.heightScale))
    {
      this.speed -= 500.0F * delta * ScreenSizeSelector.heightScale;
    }

    float newAngle = this.angle;

    // Boosting adds 280 degrees per second, so in the air it nets +210 after the sink below; near
    // the ground the 2-unit nudge lifts the sleigh out of the zone that forces the angle to 0.
    if ((this.boosting) && (!this.falling)) {
      if (this.nearGround) {
        this.setY(this.getY() + (2.0F));
      }
      newAngle += 1.0F * (70.0F * delta) * 4.0F;
    }
    if (!this.nearGround) {
      newAngle -= 1.0F * (70.0F * delta);
    }

    // falling was set at the end of the previous frame; the pull is proportional to the distance
    // above the ceiling, so 100 units over with speed 450 at 1/60 s gives 100/200 * 7.5 = 3.75
    // units down. Boosting is ignored while falling.
    if (this.falling) {
      this.setY(this.getY() - ((this.getY() + this.deer.getHeight() / 2.0F - (this.game.getHeight() + 600.0F * ScreenSizeSelector.widthScale)) / 200.0F * (this.speed * delta)));
    }

    updateRopeAngle(newAngle);

    boolean wasNearGround = this.nearGround;
    this.nearGround = false;
    if (this.getY() + this.deer.getHeight() / 2.0F < 60.0F * ScreenSizeSelector.widthScale) {
      this.nearGround = true;
      updateRopeAngle(0.0F);
    }

    // Edge detection: the spark starts only on the frame the sleigh enters the ground zone and
    // stops on the frame it leaves; after the first landing, visibility stays on and only alpha
    // toggles.
    if ((!wasNearGround) && (this.nearGround)) {
      this.sparkEffect.getColor().a = 1.0F;
      this.sparkEffect.startEffects();
      this.sparkEffect.setVisible(true);
    }
    else if ((wasNearGround) && (!this.nearGround)) {
      this.sparkEffect.getColor().a = 0.0F;
      this.sparkEffect.stopEffects();
    }

    this.falling = false;
    if (this.getY() + this.deer.getHeight() / 2.0F > this.game.getHeight() + 600.0F * ScreenSizeSelector.widthScale) {
      this.falling = true;
    }

    // The same snap-then-step easing as the tether, at 200 * heightScale units and 120 degrees per
    // second.
    float springSpeed = 200.0F * ScreenSizeSelector.heightScale;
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

    float rotateSpeed = 120.0F;
    if (Math.abs(this.targetRotation - this.santa.getRotation()) < delta * rotateSpeed) {
      this.santa.setRotation(this.targetRotation);
    }
    if (this.santa.getRotation() < this.targetRotation) {
      this.santa.setRotation(this.santa.getRotation() + (delta * rotateSpeed));
    }
    if (this.santa.getRotation() > this.targetRotation) {
      this.santa.setRotation(this.santa.getRotation() - (delta * rotateSpeed));
    }

    this.shield.setRotation(this.deer.getRotation());
    this.shield.setX((this.deer.getX() + this.deer.getWidth() / 2.0F));
    this.shield.setY((this.deer.getY() + this.deer.getHeight() / 2.0F));

    this.magnetEffect.setX((this.santa.getX() + this.santa.getWidth() / 2.0F));
    this.magnetEffect.setY((this.santa.getY() + this.santa.getHeight() / 2.0F));

    // Only upward speed is capped, at 600 * widthScale; diving is not limited here.
    float ySpeed = this.speed * MathUtils.sinDeg(this.deer.getRotation());
    if (ySpeed > 600.0F * ScreenSizeSelector.widthScale) {
      ySpeed = 600.0F * ScreenSizeSelector.widthScale;
    }
    this.setY(this.getY() + (ySpeed * delta));

    float gSpeed = this.speed * MathUtils.cosDeg(this.deer.getRotation());

    // Unless boxed, the forward scroll never drops below 520 * heightScale, so only a boxed sleigh
    // can come to a stop.
    if ((gSpeed < 520.0F * ScreenSizeSelector.heightScale) && (!this.boxed)) {
      gSpeed = 520.0F * ScreenSizeSelector.heightScale;
    }

    ((GameStage)this.getStage()).scrollLanes(gSpeed);

    float disY = 500.0F * ScreenSizeSelector.widthScale;

    // zoom out as the sleigh climbs, up to maxZoom
    float dy = this.getY() - 60.0F * ScreenSizeSelector.widthScale;
    // The zoom grows linearly from the height 60 * widthScale; at y = 310 * widthScale it is 0.2,
    // so z = 1.2, and it is capped at 0.4 from y = 560 * widthScale. Below 60 it goes negative,
    // giving z < 1.
    float zoom = dy * this.maxZoom / disY;
    if (zoom > this.maxZoom) {
      zoom = this.maxZoom;
    }

    float z = 1.0F + zoom;

    ((OrthographicCamera)this.game.getCamera()).zoom = z;

    // With zoom z the view's half-height is height * z / 2, so cameraMinY keeps the bottom edge 5
    // units above 0 and cameraMaxY keeps the top edge at 1200 * widthScale.
    float cameraMinY = this.getStage().getHeight() * (0.5F + zoom / 2.0F) + 5.0F * ScreenSizeSelector.widthScale;
    float maxGroundPos = 1200.0F * ScreenSizeSelector.widthScale;
    float cameraMaxY = maxGroundPos - (zoom + 1.0F) * this.getStage().getHeight() / 2.0F;

    if (this.getY() < cameraMinY) {
      this.game.getCamera().position.y = cameraMinY;
    }
    else if (this.getY() > cameraMaxY) {
      this.game.getCamera().position.y = cameraMaxY;
    }
    else {
      this.game.getCamera().position.y = this.getY();
    }

    // When zoom is negative, cameraMinY falls below half the stage height; this keeps the camera
    // from going lower than that.
    if (this.game.getCamera().position.y < this.getStage().getHeight() / 2.0F) {
      this.game.getCamera().position.y = (this.getStage().getHeight() / 2.0F);
    }
    super.act(delta);
  }

  /**
   * Moves the element into elementLayer, then shrinks it to half scale while it flies to the
   * sleigh centre over 0.2 s, and finally removes it.
   */
  public void collectElement(ElementImage image) {
    this.elementLayer.addActor(image);
    image.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(this.santa.getX() + this.santa.getWidth() / 2.0F, this.santa.getY() + this.santa.getHeight() / 2.0F, 0.2F), Actions.scaleTo(0.5F, 0.5F, 0.2F)), Actions.removeActor()));
  }

  public void setMagnet(boolean magnet)
  {
    if (magnet)
      this.magnetEffect.startEffects();
    else
      this.magnetEffect.stopEffects();
  }

  public void setSpeed(float _speed)
  {
    this.speed = _speed;
  }

  /**
   * Setting boxed makes act slow the speed to zero and drop the minimum scroll speed. Each call
   * replaces poofEffect, and ExitCallback removes whichever poof is current.
   */
  public void enterBoxed() {
    this.boxed = true;

    this.poofEffect = new EffectActor(this.game, "boxPoof");
    this.poofEffect.setX(0.0F);
    this.poofEffect.setY(0.0F);
    this.poofEffect.continuous = false;
    this.poofEffect.startEffects();
    addActor(this.poofEffect);
  }

  /**
   * Eleven 0.15 s fades take 1.65 s. The 2.25 s timer then runs ExitCallback, which removes the
   * last poof and clears invulnerable.
   */
  public void playExitAnimation() {
    // clearActions drops any earlier flash sequence, so a repeated call restarts the fades from
    // alpha 0.2.
    this.invulnerable = true;
    clearActions();
    this.getColor().a = 0.2F;
    this.poofEffect = new EffectActor(this.game, "boxPoof");
    this.poofEffect.setX(0.0F);
    this.poofEffect.setY(0.0F);
    this.poofEffect.continuous = false;
    this.poofEffect.startEffects();
    addActor(this.poofEffect);

    float fadeInSpeed = 0.15F;
    float fadeOutSpeed = 0.15F;
    // these four actions are created but never used
    Actions.fadeOut(fadeOutSpeed);
    Actions.fadeIn(fadeInSpeed);
    Actions.fadeOut(fadeOutSpeed);
    Actions.fadeIn(fadeInSpeed);
    addAction(Actions.sequence(Actions.fadeIn(fadeInSpeed), Actions.fadeOut(fadeOutSpeed), Actions.fadeIn(fadeInSpeed), Actions.fadeOut(fadeOutSpeed), Actions.fadeIn(fadeInSpeed), Actions.fadeOut(fadeOutSpeed), Actions.fadeIn(fadeInSpeed), Actions.fadeOut(fadeOutSpeed), Actions.fadeIn(fadeInSpeed), Actions.fadeOut(fadeOutSpeed), Actions.fadeIn(fadeInSpeed)));

    TimerRegistry.register(new Timer(2.25F, Boolean.valueOf(false), new ExitCallback(this)));
  }

  public void showShield()
  {
    this.shield.show();
  }

  public void hideShield() {
    this.shield.hide();
  }
}
