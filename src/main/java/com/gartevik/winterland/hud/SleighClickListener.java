/*
 * Handles a click on a sleigh skin item. It moves the single check mark to that item and tells the
 * hero's santa which sleigh region to draw. It then stores the skin's prefix in the settings;
 * coloured sleighs are also passed to game.selectSleigh.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.gartevik.winterland.actor.SkinItem;

final class SleighClickListener extends ClickListener {
    final MainMenu menu;
    private final SkinItem sleigh;

    SleighClickListener(MainMenu menu, SkinItem sleigh) {
        this.menu = menu;
        this.sleigh = sleigh;
    }

    public final void clicked(InputEvent event, float x, float y) {
        // Clears the first selected item found, hiding its check mark with alpha 0, so at most one
        // item stays selected.
        for(int i = 0; i < this.menu.sleighs.size(); ++i) {
            if(this.menu.sleighs.get(i).selected) {
                this.menu.sleighs.get(i).selected = false;
                this.menu.sleighs.get(i).checkImage.getColor().a = 0.0F;
                break;
            }
        }

        // Selection is set after the clear, so clicking the already selected item leaves it
        // selected.
        this.sleigh.selected = true;
        this.sleigh.checkImage.getColor().a = 1.0F;
        String skinName = this.sleigh.skinName;
        this.menu.game.menuStage.hero.santa.setSleighRegion(skinName);
        // Maps "sleigh" to prefix "", "sleighR" to "R" and "sleighB" to "B"; the default sleigh
        // does not call selectSleigh.
        if(skinName == "sleigh") {
            this.menu.game.menuStage.levelData.settings.curSleighPrefix = "";
        } else if(skinName == "sleighR") {
            this.menu.game.game.selectSleigh("sleighR");
            this.menu.game.menuStage.levelData.settings.curSleighPrefix = "R";
        } else if(skinName == "sleighB") {
            this.menu.game.game.selectSleigh("sleighB");
            this.menu.game.menuStage.levelData.settings.curSleighPrefix = "B";
        }

        super.clicked(event, x, y);
    }
}
