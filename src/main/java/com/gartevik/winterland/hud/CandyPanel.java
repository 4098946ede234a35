/*
 * Wraps one CandyCounter and pins it near the top-left of the GameStage's area.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.gartevik.winterland.ScreenSizeSelector;

public final class CandyPanel extends Group {
   public CandyCounter counter;
   GameStage stage;

   public CandyPanel(GameStage stage) {
      this.stage = stage;
      this.counter = new CandyCounter(this.stage);
      this.counter.setX(80.0F * ScreenSizeSelector.heightScale);
      // CandyCounter never sets a height, so this places the counter 107 scaled units below the
      // stage top.
      this.counter.setY(this.stage.getHeight() - this.counter.getHeight() - 107.0F * ScreenSizeSelector.widthScale);
      this.addActor(this.counter);
   }

   @Override
   public final void act(float delta) {
      super.act(delta);
   }
}
