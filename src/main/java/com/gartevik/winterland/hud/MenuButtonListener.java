/*
 * Pauses the game through HudStage.pause as soon as the menu button is pressed, without waiting
 * for the release.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MenuButtonListener extends InputListener {
   final HudStage hud;

   MenuButtonListener(HudStage hud) {
      this.hud = hud;
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.hud.pause();
      return super.touchDown(event, x, y, pointer, button);
   }
}
