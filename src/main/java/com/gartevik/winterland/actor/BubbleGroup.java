/*
 * Draws a bubble image with a protection effect beside it and makes the group pulse. act advances
 * an angle by 200 degrees per second, which drives a vertical squash and, while the group is
 * visible, an alpha fade. show and hide set alpha to 1 or 0 and start or stop the effect; a zero
 * alpha also stops act from updating the fade.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.effect.EffectActor;
import com.gartevik.winterland.hud.LightStage;

public final class BubbleGroup extends Group {

    private EffectActor shield;

    private float time = 0;

    public BubbleGroup(LightStage game) {
        final Image image = new Image(game.textureManager.findMainRegion("bubble"));
        // Centres the image on the group's origin, then shifts it left by 75 scaled units so the
        // shield can sit at its right edge.
        image.setX(-image.getWidth() / 2f - 75f * ScreenSizeSelector.heightScale);
        image.setY(-image.getHeight() / 2f);

        setWidth(image.getWidth());
        setHeight(image.getHeight());

        addActor(image);

        shield = new EffectActor(game, "protection");
        shield.setX(image.getX() + image.getWidth() - 5f * ScreenSizeSelector.heightScale);
        shield.setY(0f);
        addActor(shield);
    }

    @Override
    public void act(float delta) {
        time += 200 * delta;
        if (time > Float.MAX_VALUE) {
            time = 0;
        }

        // (cos + 1) / 2 runs from 0 to 1, and dividing by 4 gives 0 to 0.25, so scaleY swings
        // between 0.75 at 0 degrees and 1.0 at 180 degrees.
        setScaleY(1f - (MathUtils.cosDeg(time) + 1f) / 2f / 4f);
        // Alpha 0 marks the bubble as hidden, so the fade is only applied after show and never
        // revives a hidden bubble.
        if (getColor().a > 0) {
            // Alpha swings between 1 - 1/1.5 ≈ 0.33 at 0 degrees and 1.0 at 180 degrees.
            getColor().a = 1f - (MathUtils.cosDeg(time) + 1f) / 2f / 1.5f;
        }

        super.act(delta);
    }

    public void show() {
        getColor().a = 1f;
        shield.startEffects();
    }

    public void hide() {
        getColor().a = 0f;
        shield.stopEffects();
    }
}
