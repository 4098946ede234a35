/*
 * Handles a touch on the shop button by sliding the main menu left one full stage width and
 * sliding the shop menu to the origin, both over 0.15 s. The two actions are stored on the menu's
 * shopInAction and shopOutAction fields before being added.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

final class ShopListener extends InputListener {
    final MainMenu menu;

    ShopListener(MainMenu menu) {
        this.menu = menu;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        MainMenu owner = this.menu;
        // Moving to minus the stage width puts the menu fully off the left edge; with width 800 it
        // ends at x = −800.
        MoveToAction move = Actions.moveTo((float)(-this.menu.game.getWidth()), 0.0F, 0.15F);
        owner.shopInAction = move;
        this.menu.addAction(this.menu.shopInAction);
        owner = this.menu;
        // Same 0.15 s duration as the menu's slide, so the two panels move in step.
        move = Actions.moveTo(0.0F, 0.0F, 0.15F);
        owner.shopOutAction = move;
        this.menu.game.shopMenu.addAction(this.menu.shopOutAction);
        System.out.println("Shop in, main menu out");
        return super.touchDown(event, x, y, pointer, button);
    }
}
