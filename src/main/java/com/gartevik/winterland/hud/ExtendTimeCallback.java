/*
 * Fires when the 20 s timer of a type 1 boost ends. It returns the player to the 450 scaled speed
 * and hides the shield; invulnerability is cleared by a separate timer.
 */
package com.gartevik.winterland.hud;

import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.timer.TimerCallback;

final class ExtendTimeCallback implements TimerCallback {
   final PowerupListener listener;

   ExtendTimeCallback(PowerupListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onComplete() {
      this.listener.hud.game.player.setSpeed(450.0F * ScreenSizeSelector.heightScale);
      this.listener.hud.game.player.hideShield();
   }
}
