/*
 * Final step of the 0.3 s fade that ItemFadeCallback starts when an icon has no stock left; it
 * takes the icon off the stage.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.gartevik.winterland.actor.BoostIcon;

final class ItemRemoveListener implements Runnable {
   final ItemFadeCallback fade;
   private final BoostIcon item;

   ItemRemoveListener(ItemFadeCallback fade, BoostIcon item) {
      this.fade = fade;
      this.item = item;
   }

   @Override
   public final void run() {
      this.item.remove();
   }
}
