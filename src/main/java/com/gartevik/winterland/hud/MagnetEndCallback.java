package com.gartevik.winterland.hud;

import com.gartevik.winterland.timer.TimerCallback;

/**
 * Runs 20 s after a type 2 boost and clears both magnetOn and the magnet effect.
 */
final class MagnetEndCallback implements TimerCallback {
   final PowerupListener listener;

   MagnetEndCallback(PowerupListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onComplete() {
      this.listener.hud.game.magnetOn = false;
      this.listener.hud.game.player.setMagnet(false);
   }
}
