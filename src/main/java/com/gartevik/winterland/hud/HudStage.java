/*
 * Draws the HUD over the GameStage in a StretchViewport and turns taps into game actions. The game
 * field is not set here, but it is passed to every widget buildHud creates, so it must be set
 * before buildHud runs; GameStage.restart calls buildHud after clearing the old actors. pause and
 * showScoreDialog stop the play stage by setting game.paused, and releasing a touch while the
 * score dialog is up restarts the run. flyIn moves pickups collected in play into HUD space and
 * flies them to their boost icon, and ItemDismissRunnable then credits them.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.WinterlandGame;
import com.gartevik.winterland.actor.BoostIcon;
import com.gartevik.winterland.actor.GameMenu;
import com.gartevik.winterland.actor.Pickup;
import com.gartevik.winterland.actor.WinDialog;
import com.gartevik.winterland.actor.ui.SleighCounter;
import com.gartevik.winterland.data.LevelDataLoader;
import com.gartevik.winterland.manager.TextureManager;

public final class HudStage extends Stage {
   public GameMenu pauseMenu;
   public SleighCounter powerBar;
   public Button menuButton;
   public CandyPanel counterPanel;
   public ScoreLabel bottomBar;
   public BoostIcon topItem;
   public BoostIcon bottomItem;
   public GameStage game;
   public LevelDataLoader data;
   public TextureManager assets;
   /**
    * Counts the score dialogs shown since the last full-screen ad.
    */
   private int scoreDialogCount = 0;
   private WinDialog scoreDialog;
   private WinterlandGame app;

   public HudStage(float width, float height, WinterlandGame app) {
      // StretchViewport scales the given width and height to fill the window, ignoring aspect
      // ratio.
      super(new com.badlogic.gdx.utils.viewport.StretchViewport(width, height));
      this.app = app;
      this.data = this.app.gameData;
      this.assets = this.data.textureManager;
      Gdx.input.setInputProcessor(this);
   }

   public final void buildHud() {
      this.pauseMenu = new GameMenu(this.game);
      this.addActor(this.pauseMenu);
      this.counterPanel = new CandyPanel(this.game);
      this.addActor(this.counterPanel);
      this.menuButton = new Button(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(this.assets.findMainRegion("menuBtn")));
      this.menuButton.setX(5.0F * ScreenSizeSelector.heightScale);
      this.menuButton.setY(this.getHeight() - this.menuButton.getHeight() - 7.0F * ScreenSizeSelector.widthScale);
      this.menuButton.addListener(new MenuButtonListener(this));
      this.addActor(this.menuButton);
      this.bottomBar = new ScoreLabel(this.game);
      this.addActor(this.bottomBar);
      // Both boost icons sit 10 scaled units from the left, one 40 scaled units above the vertical
      // middle and one 40 below.
      this.topItem = new BoostIcon(this.game, 1);
      this.topItem.setOffsetX(10.0F * ScreenSizeSelector.heightScale);
      this.topItem.setOffsetY(this.getHeight() / 2.0F + 40.0F * ScreenSizeSelector.widthScale);
      this.bottomItem = new BoostIcon(this.game, 2);
      this.bottomItem.setOffsetX(10.0F * ScreenSizeSelector.heightScale);
      this.bottomItem.setOffsetY(this.getHeight() / 2.0F - 40.0F * ScreenSizeSelector.widthScale);
      this.addItemButton(this.topItem);
      this.addItemButton(this.bottomItem);
      this.scoreDialog = new WinDialog(this);
      // The slot count matches GameStage's lives rule plus one: 3 for most sleighs, 4 for R and B.
      int slots = 3;
      if (this.data.settings.curSleighPrefix.equals("R") || this.data.settings.curSleighPrefix.equals("B")) {
         slots = 4;
      }

      this.powerBar = new SleighCounter(this.game, slots);
      this.powerBar.setX(120.0F * ScreenSizeSelector.heightScale);
      this.powerBar.setY(this.getHeight() - 40.0F * ScreenSizeSelector.widthScale);
      this.addActor(this.powerBar);
   }

   private void addItemButton(BoostIcon item) {
      // Each icon gets its own PowerupListener, which spends the matching bonus when tapped.
      item.addListener(new PowerupListener(this, item));
      this.addActor(item);
   }

   /**
    * Shows the pause menu and sets paused, which freezes GameStage.act. Sound pauses only when
    * enabled.
    */
   public final void pause() {
      this.pauseMenu.toFront();
      this.pauseMenu.open();
      GameStage stage = this.game;
      System.out.println("pauseGame");
      stage.paused = true;
      if (stage.game.gameData.settings.soundOn) {
         stage.game.gameData.musicManager.pause();
      }
   }

   public final void showScoreDialog() {
      ++this.scoreDialogCount;
      // A new threshold from 3 to 5 is drawn on every call, so an ad comes on the fourth dialog at
      // the earliest and on the sixth at the latest. For example, a draw of 3 on the fourth call
      // shows one and resets the count.
      int threshold = MathUtils.random(3, 5);
      if (this.scoreDialogCount > threshold) {
         // The count resets even when there is no activity and so no ad is shown.
         if (this.app.activity != null) {
            this.app.adManager.showRandomAd();
         }

         this.scoreDialogCount = 0;
      }

      this.scoreDialog.setX(this.getWidth() / 2.0F - this.scoreDialog.getWidth() / 2.0F);
      this.scoreDialog.setY(this.getHeight() / 2.0F - this.scoreDialog.getHeight() / 2.0F);
      this.scoreDialog.updateScore();
      // Pausing the game stage freezes play behind the dialog, and both boost icons stay disabled
      // until touchUp turns them back on.
      this.game.paused = true;
      this.counterPanel.setVisible(false);
      this.topItem.active = false;
      this.bottomItem.active = false;
      this.addActor(this.scoreDialog);
   }

   @Override
   public final void act(float delta) {
      // The icons are null until buildHud runs. Once built, their counts mirror the stored bonus
      // counts every frame.
      if (this.topItem != null) {
         this.topItem.count = this.data.settings.getInvisibleBonusCount();
      }

      if (this.bottomItem != null) {
         this.bottomItem.count = this.data.settings.getMagnetBonusCount();
      }

      super.act(delta);
   }

   public final void flyIn(Pickup pickup) {
      // Converts the pickup from game coordinates to HUD coordinates by removing the camera's
      // offset from centre. For example, a camera 100 above half height lowers the pickup by 100.
      pickup.setY(pickup.getY() - (this.game.getCamera().position.y - this.game.getHeight() / 2.0F));
      this.addActor(pickup);
      MoveToAction move;
      // Type 1 flies to the top icon; any other type flies to the bottom one.
      if (pickup.type == 1) {
         move = Actions.moveTo(this.topItem.getX(), this.topItem.icon.getY(), 0.5F);
      } else {
         move = Actions.moveTo(this.bottomItem.getX(), this.bottomItem.icon.getY(), 0.5F);
      }

      AlphaAction fade = Actions.alpha(0.3F, 0.5F);
      RunnableAction dismiss = Actions.run(new ItemDismissRunnable(this, pickup));
      SequenceAction sequence = Actions.sequence(move, dismiss);
      pickup.addAction(sequence);
      // The fade is added on its own, so it runs alongside the move; both last 0.5 s and dim the
      // pickup to 0.3 alpha.
      pickup.addAction(fade);
   }

   static void pulseIcon(BoostIcon item) {
      ScaleToAction grow = Actions.scaleTo(20.0F, 20.0F, 0.5F);
      ScaleToAction shrink = Actions.scaleTo(1.0F, 1.0F, 0.5F);
      item.icon.addAction(grow);
      item.icon.addAction(shrink);
   }

   /**
    * While the score dialog is up, any touch release restarts the run and re-enables both items.
    * canResume is cleared first so restart skips the sound calls.
    */
   @Override
   public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
      // Stays false when the dialog is dismissed, so that release is not reported as handled.
      boolean handled = false;
      if (this.scoreDialog.getParent() != null) {
         System.out.println("WAAAAAAAAAAAAAAAAAT");
         this.scoreDialog.remove();
         this.game.canResume = false;
         this.game.restart();
         this.topItem.active = true;
         this.bottomItem.active = true;
      } else {
         handled = super.touchUp(screenX, screenY, pointer, button);
      }

      return handled;
   }
}
