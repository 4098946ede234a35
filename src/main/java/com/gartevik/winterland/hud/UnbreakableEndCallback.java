package com.gartevik.winterland.hud;

import com.gartevik.winterland.timer.TimerCallback;

/**
 * Runs 21.5 s after a type 1 boost. Clearing invulnerable lets onPlayerHit take lives again.
 */
final class UnbreakableEndCallback implements TimerCallback {
   final PowerupListener listener;

   UnbreakableEndCallback(PowerupListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onComplete() {
      this.listener.hud.game.player.invulnerable = false;
      System.out.println("not unbreakable any more");
   }
}
