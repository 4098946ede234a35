package com.gartevik.winterland.hud;

import com.gartevik.winterland.timer.TimerCallback;

/**
 * Runs 20 s after a type 2 boost and clears both invulnerable and the magnet.
 */
final class ShieldEndCallback implements TimerCallback {
   final PowerupListener listener;

   ShieldEndCallback(PowerupListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onComplete() {
      this.listener.hud.game.invulnerable = false;
      this.listener.hud.game.player.setMagnet(false);
   }
}
