/*
 * Handles taps on one boost icon. A tap works only while the icon is active and has count left: it
 * spends one bonus, starts that boost's effect, dims the icon and locks it. Timers registered with
 * TimerRegistry later end the effect, and after 25 s ItemFadeCallback either unlocks the icon or
 * removes it.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.actor.BoostIcon;
import com.gartevik.winterland.timer.Timer;
import com.gartevik.winterland.timer.TimerRegistry;

final class PowerupListener extends InputListener {
   final HudStage hud;
   private final BoostIcon item;

   PowerupListener(HudStage hud, BoostIcon item) {
      this.hud = hud;
      this.item = item;
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      if (this.item.active && this.item.count > 0) {
         System.out.println("item type " + this.item.boostType);
         switch(this.item.boostType) {
         // Type 1: speed 850 scaled, and invulnerable makes onPlayerHit ignore hits. At 20 s speed
         // drops to 450 and the magnet stops. At 21.5 s hits count again.
         case 1:
            this.hud.data.settings.useInvisibleBonus();
            this.hud.game.player.setSpeed(850.0F * ScreenSizeSelector.heightScale);
            this.hud.game.player.invulnerable = true;
            this.hud.game.player.showShield();
            TimerRegistry.register(new Timer(20.0F, false, new ExtendTimeCallback(this)));
            TimerRegistry.register(new Timer(21.5F, false, new UnbreakableEndCallback(this)));
            break;
         case 2:
            // Type 2: magnetOn with the magnet effect, both for 20 s.
            this.hud.game.magnetOn = true;
            this.hud.game.player.setMagnet(true);
            this.hud.data.settings.useMagnetBonus();
            TimerRegistry.register(new Timer(20.0F, false, new MagnetEndCallback(this)));
         }

         // Halving alpha marks the icon as used; ItemFadeCallback sets it back to 1.
         this.item.icon.getColor().a *= 0.5F;
         this.item.active = false;
         TimerRegistry.register(new Timer(25.0F, false, new ItemFadeCallback(this, this.item)));
      } else {
         System.out.println("untouchable");
      }

      // Returns true even for refused taps, which marks the touch as handled and makes this
      // listener receive the matching touchUp.
      return true;
   }
}
