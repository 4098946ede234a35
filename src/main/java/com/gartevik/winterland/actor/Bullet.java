/*
 * Projectile actor that moves each frame by speed times delta along a direction code, where 1
 * moves left and 2 moves up. It removes itself from the stage and from the player lane's
 * foreground list once trackedX or trackedY leaves the bounds. This class never writes those two
 * fields, so the code that moves it must keep them current. fadeAway spins, fades and pushes only
 * the image, not the group.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.hud.GameStage;

public final class Bullet extends Group {

    public float speed = 0;
    /**
     * Any code other than 1 or 2 leaves the bullet in place; the constructor sets it to 1.
     */
    public int direction = -1;
    public boolean fired = false;

    public float trackedX;
    public float trackedY;

    GameStage game;

    private Image image;

    /**
     * Creates the bullet and its image
     *
     * @param gs the game stage
     * @param initialSpeed the movement speed
     */
    public Bullet(GameStage gs, float initialSpeed) {
        game = gs;
        direction = 1;
        speed = initialSpeed;

        image = new Image(game.textureManager.findMainRegion("bullet"));
        // A centred origin makes the rotation in fadeAway spin the image around its middle.
        image.setOrigin(Align.center);

        addActor(image);
        // With transform off, the group offsets its children by its position only and ignores its
        // own scale and rotation, until fadeAway turns it back on.
        setTransform(false);
    }

    public float getImageWidth() {
        return image.getWidth();
    }

    public float getImageHeight() {
        return image.getHeight();
    }

    @Override
    public void act(float delta) {


            switch (direction) {

                case 1:
                    // At speed 300 and a 1/60 s frame, this moves the bullet 5 units left.
                    setX(getX() - (speed * delta));
                    break;

                case 2:
                    setY(getY() + (speed * delta));
                    break;

                default:
                    break;
            }

            // Removes the bullet once it is 200 scaled units past the left edge or above twice the
            // stage height.
            if ((trackedX < -200f * ScreenSizeSelector.heightScale)
                    || (trackedY > game.getHeight() * 2)) {

                remove();
                // Also drops it from the lane's foreground list, so the lane stops tracking it.
                game.playerLane.foregroundActors.remove(this);
            }

        // Runs the actions of the group and its children, including those added by fadeAway.
        super.act(delta);
    }

    public void fadeAway() {
        setTransform(true);
        AlphaAction fade = Actions.fadeOut(0.5f);
        // Two to three full turns, 720 to 1080 degrees, in the same half second as the fade.
        RotateByAction rot = Actions.rotateBy(MathUtils.random(2 * 360, 3 * 360), 0.5f);
        MoveByAction move = Actions.moveBy(150f * ScreenSizeSelector.heightScale, 0, 0.5f);

        image.addAction(fade);
        image.addAction(rot);
        image.addAction(move);

    }

}
