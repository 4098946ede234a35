/*
 * Runs as the last step of a cloud's move sequence and detaches that cloud image from its parent
 * once it has crossed the screen.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class CloudRemoveListener implements Runnable {
   private final Image image;
   final GameStage stage;

   CloudRemoveListener(GameStage stage, Image image) {
      this.stage = stage;
      this.image = image;
   }

   @Override
   public final void run() {
      this.image.remove();
   }
}
