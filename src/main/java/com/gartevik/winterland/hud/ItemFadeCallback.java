/*
 * Runs 25 s after a boost icon is used. HudStage.act refreshes count from settings every frame, so
 * a count above zero means stock is left: the icon becomes tappable again at full alpha. At zero
 * it fades out over 0.3 s and is then removed.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.winterland.actor.BoostIcon;
import com.gartevik.winterland.timer.TimerCallback;

final class ItemFadeCallback implements TimerCallback {
   final PowerupListener listener;
   private final BoostIcon item;

   ItemFadeCallback(PowerupListener listener, BoostIcon item) {
      this.listener = listener;
      this.item = item;
   }

   @Override
   public final void onComplete() {
      if (this.item.count > 0) {
         this.item.active = true;
         System.out.println("item " + this.item.boostType + " is touchable again");
         this.item.icon.getColor().a = 1.0F;
      } else {
         Action fade = Actions.fadeOut(0.3F);
         fade = Actions.sequence(fade, Actions.run(new ItemRemoveListener(this, this.item)));
         this.item.addAction(fade);
      }

   }
}
