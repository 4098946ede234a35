package com.gartevik.winterland.hud;

import com.gartevik.winterland.timer.TimerCallback;

/**
 * Fires 2.5 s after the last life is lost and opens the HUD's score dialog.
 */
final class StageResumeCallback implements TimerCallback {
   final GameStage stage;

   StageResumeCallback(GameStage stage) {
      this.stage = stage;
   }

   @Override
   public final void onComplete() {
      this.stage.hud.showScoreDialog();
   }
}
