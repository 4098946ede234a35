/*
 * Obstacle that fires bullets on an interval and reacts once to touching the player. The
 * constructor builds an IntervalTimer with a ShootTrigger callback, using bulletFrequency as its
 * period, or 10 when that is absent. act advances the timer, so each firing calls shoot, which
 * adds a Bullet to the player lane's foreground list. act also builds a hit box from the current
 * bounds and tests it against the player's circle. On first contact it tips the actor over while
 * sliding it right, and tells the stage the player was hit.
 */
package com.gartevik.winterland.actor.elements;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.actor.Bullet;
import com.gartevik.winterland.data.vo.ElementVO;
import com.gartevik.winterland.hud.GameStage;
import com.gartevik.winterland.hud.LightStage;
import com.gartevik.winterland.timer.IntervalTimer;

public final class ShooterActor extends ElementActor {
    private Rectangle hitBox = new Rectangle();
    private float hitScale = 60;
    private Circle targetCircle = new Circle();
    private boolean fired = false;

    private GameStage gameWorld;
    private IntervalTimer bulletTimer;

    public ShooterActor(ElementVO element, LightStage world) {
        super(element, world);
        gameWorld = (GameStage) world;
        setOriginX(getWidth() / 2);
        // Pivot for the tip-over rotation: centred horizontally and three quarters of the way up.
        // For example, a height of 80 puts it at y 60.
        setOriginY(getHeight() / 2 + getHeight() / 4);
        ShootTrigger callback = new ShootTrigger(this);

        String param = getConfigValue("bulletFrequency");
        float frequency = 10;

        if (param != null && !param.isEmpty()) {
            frequency = Float.parseFloat(param);
        }

        bulletTimer = new IntervalTimer(frequency, callback);
    }

    public final void shoot() {

        // The default speed scales with screen height, while a configured bulletSpeed is used as
        // given.
        float speed = 80 * ScreenSizeSelector.heightScale;
        String param = getConfigValue("bulletSpeed");

        if (param != null && !param.isEmpty()) {
            speed = Float.parseFloat(param);
        }

        Bullet bullet = new Bullet(gameWorld, speed);
        // The bullet starts 10 scaled pixels right of the actor's x, centred vertically on it.
        // These coordinates are local and do not add parent offsets.
        bullet.setX(getX() + 10 * ScreenSizeSelector.heightScale);
        bullet.setY(getY() + getHeight() / 2 - bullet.getImageHeight() / 2);

        System.out.println("OPA BULLET X= " + bullet.getX() + "  Y=" + bullet.getY());

        gameWorld.playerLane.foregroundActors.add(bullet);

    }

    @Override
    public final void act(float delta) {

        if (bulletTimer != null) {
            bulletTimer.update(delta);
        }

        targetCircle.set(gameWorld.player.getX(), gameWorld.player.getY(), gameWorld.player.radius);

        // Items 451 and 452 use a box of fixed height hanging down from the top edge. With
        // widthScale 1, y 0, height 200 and id 451, it spans y 100 to 200. Its width is 60% of the
        // actor, inset by 20% on each side.
        if (element.itemId == 451) {
            float h = 120 * ScreenSizeSelector.widthScale;
            hitBox.set(getX() + (1 - hitScale / 100) / 2 * getWidth(),
                    getY() + getHeight() - h + ScreenSizeSelector.widthScale * 20,
                    getWidth() * hitScale / 100,
                    h - ScreenSizeSelector.widthScale * 20);
        } else if (element.itemId == 452) {
            float h = 180 * ScreenSizeSelector.widthScale;
            hitBox.set(getX() + (1 - hitScale / 100) / 2 * getWidth(),
                    getY() + getHeight() - h + ScreenSizeSelector.widthScale * 20,
                    getWidth() * hitScale / 100,
                    h - ScreenSizeSelector.widthScale * 20);
        } else {
            // Other items use a box 60% of each side, centred. For example, width 100 gives x + 20
            // and a width of 60.
            hitBox.set(getX() + (1 - hitScale / 100) / 2 * getWidth(),
                    getY() + (1 - hitScale / 100) / 2 * getHeight(),
                    getWidth() * hitScale / 100,
                    getHeight() * hitScale / 100);
        }

        // Circle-versus-rectangle test using centre distances. With half sizes 30 by 50, radius
        // 10, xDist 35 and yDist 55, no early case applies, and the corner check gives 25 + 25 =
        // 50 <= 100, so it is a hit.
        float xDist = Math.abs(targetCircle.x - (hitBox.x + hitBox.width / 2));
        float yDist = Math.abs(targetCircle.y - (hitBox.y + hitBox.height / 2));
        boolean hit;

        if (xDist > (hitBox.width / 2 + targetCircle.radius) || yDist > (hitBox.height / 2 + targetCircle.radius)) {
            hit = false;
        } else if (xDist <= (hitBox.width / 2)) {
            hit = true;
        } else if (yDist <= (hitBox.height / 2)) {
            hit = true;
        } else {
            hit = (float) (Math.pow(xDist - hitBox.width / 2, 2) + Math.pow(yDist - hitBox.height / 2, 2)) <= (Math.pow(targetCircle.radius, 2));
        }

        if (hit && !fired) {
            // fired is never cleared, so the tip-over and the onPlayerHit call happen once.
            // Transform must be on for the rotation to be drawn.
            fired = true;
            setTransform(true);
            RotateToAction rotateBy = Actions.rotateTo(70, 2.5f);
            MoveByAction moveBy = Actions.moveBy(350 * ScreenSizeSelector.heightScale, 0, 2.5f);
            addAction(rotateBy);
            addAction(moveBy);
            gameWorld.onPlayerHit();
        }

        super.act(delta);
    }

}
