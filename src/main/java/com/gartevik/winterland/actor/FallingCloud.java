/*
 * Cloud image that, while the game stage is not paused, drifts sideways at a fixed speed and falls
 * ever faster under gravity. It removes itself once it passes half the stage width to the left.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.hud.GameStage;

public final class FallingCloud extends Group {

    public float horizontalSpeed = 0;

    public float verticalSpeed = 0f;

    private float gravity = 1300f;

    GameStage game;

    private Image image;

    public FallingCloud(GameStage gs) {
        game = gs;

        image = new Image(game.textureManager.findMainRegion("cloud1"));

        addActor(image);

        setWidth(image.getWidth());
        setHeight(image.getHeight());
    }

    @Override
    public void act(float delta) {

        if (!game.paused) {

            setX(getX() + (horizontalSpeed * delta));

            // Half the stage width past the left edge is the removal bound.
            if (getX() <= -game.getWidth() / 2) {
                remove();
            }


            // Gravity adds 1300 times widthScale per second to the fall speed; after 0.5 s at
            // widthScale 1, verticalSpeed is about 650.
            verticalSpeed += gravity * delta * ScreenSizeSelector.widthScale;
            setY(getY() - (verticalSpeed * delta));

            // Sits inside the pause check, so the cloud's actions also freeze while the game is
            // paused.
            super.act(delta);
        }

    }

}
