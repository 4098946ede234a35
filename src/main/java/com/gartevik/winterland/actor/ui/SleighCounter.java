package com.gartevik.winterland.actor.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.hud.LightStage;

/**
 * A row of half-scaled sleigh icons. Lit icons are fully opaque and the rest are drawn at 0.2
 * alpha.
 */
public final class SleighCounter extends Group {

    private Image[] sleighs;
    private int count;

    public SleighCounter(LightStage stage, int nbSleighs) {
        this.count = nbSleighs;
        sleighs = new Image[nbSleighs];
        for (int i = 0; i < nbSleighs; i++) {
            sleighs[i] = new Image(stage.textureManager.findMainRegion("sleigh" + stage.levelData.settings.curSleighPrefix));
            sleighs[i].setScale(0.5f);
            sleighs[i].setY(0);
            // The row starts 5 scaled units in, and each icon is spaced by its scaled width.
            sleighs[i].setX(5 * ScreenSizeSelector.heightScale + i * sleighs[i].getWidth() * sleighs[i].getScaleX());
            addActor(sleighs[i]);
        }
        setLitCount(nbSleighs);
    }

    public final void setLitCount(int lightupCount) {
        // A count at or above the total lights every icon, and zero or less dims them all; for
        // example, three icons with setLitCount(1) give one opaque and two faded.
        for (int i = 0; i < count; i++) if (i < lightupCount) sleighs[i].getColor().a = 1f; else sleighs[i].getColor().a = 0.2f;
    }

}
