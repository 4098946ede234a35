/*
 * Finishes a pickup's flight to the HUD by removing it and then rewarding it by type. Type 1 adds
 * an invisible bonus and pulses the top icon, and type 2 adds a magnet bonus and pulses the bottom
 * icon.
 */
package com.gartevik.winterland.hud;

import com.gartevik.winterland.actor.Pickup;

final class ItemDismissRunnable implements Runnable {
   final HudStage hud;
   private final Pickup item;

   ItemDismissRunnable(HudStage hud, Pickup item) {
      this.hud = hud;
      this.item = item;
   }

   @Override
   public final void run() {
      this.item.remove();
      if (this.item.type == 1) {
         this.hud.game.game.gameData.settings.collectInvisibleBonus();
         HudStage.pulseIcon(this.hud.topItem);
      }

      if (this.item.type == 2) {
         this.hud.game.game.gameData.settings.collectMagnetBonus();
         HudStage.pulseIcon(this.hud.bottomItem);
      }

   }
}
