/*
 * Runs the playing field. Four LevelScroller lanes scroll at different speeds for parallax, a
 * background decor and two snow emitters sit behind them, and touch steers a SleighController
 * player. Each unpaused act frame spawns any queued cloud, tests the player lane's bullets against
 * the player, wraps the snow layers and sends decorative clouds across before the children act.
 * Hits go through onPlayerHit, which spends lives and, when none are left, schedules
 * HudStage.showScoreDialog; restart rebuilds the run. The hud field is read by restart and
 * onPlayerHit but is never assigned here, so it must be set first.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.WinterlandGame;
import com.gartevik.winterland.actor.Bullet;
import com.gartevik.winterland.actor.FallingCloud;
import com.gartevik.winterland.actor.SleighController;
import com.gartevik.winterland.actor.elements.DecorActor;
import com.gartevik.winterland.effect.EffectActor;
import com.gartevik.winterland.data.vo.DecorVO;
import com.gartevik.winterland.data.vo.LevelVO;
import com.gartevik.winterland.stage.ChangeDelta;
import com.gartevik.winterland.timer.Timer;
import com.gartevik.winterland.timer.TimerRegistry;

import java.util.ArrayList;

public final class GameStage extends LightStage {
   public int initialLives = 4;
   public boolean started = true;
   public boolean paused = false;
   /**
    * Set elsewhere to request one FallingCloud at the player; act consumes it on the next unpaused
    * frame.
    */
   public boolean spawnPending = false;
   public int collected = 0;
   public boolean magnetOn = false;
   public int distance = 0;
   public int coins;
   public HudStage hud;
   public LevelScroller playerLane;
   public SleighController player;
   private LevelScroller backLane;
   private LevelScroller middleLane;
   private LevelScroller frontLane;
   private DecorActor backgroundActor;
   private EffectActor[] snowLayers = new EffectActor[2];
   /**
    * Index of the snow layer that act watches for wrapping; it flips between 0 and 1.
    */
   private int activeSnowIndex;
   private boolean ready = false;
   private ArrayList<DecorVO> decorations = new ArrayList();
   /**
    * Hits the player can take before the game-over path: 2 to start, or 3 for the R and B sleighs.
    */
   private int livesLeft;
   private float lastEventTime = -1.0F;
   private boolean gameOver = false;
   private Rectangle tmpRect1 = new Rectangle();
   private Rectangle tmpRect2 = new Rectangle();
   private Rectangle tmpRect3 = new Rectangle();
   /**
    * When false, restart neither stops nor starts the music; HudStage.touchUp clears it before
    * restarting.
    */
   public boolean canResume = true;
   private Circle circle1 = new Circle();
   private Circle circle2 = new Circle();
   public float baseSpeed = 180.0F * ScreenSizeSelector.scale;
   private ArrayList<ChangeDelta> deltas = new ArrayList();
   /**
    * Seconds until the next decorative cloud. It starts at 0, so the first unpaused frame spawns
    * one.
    */
   private float cloudSpawnTimer;
   public int score = 0;

   public GameStage(float width, float height, WinterlandGame game) {
      super(width, height, game);
      // Only one input processor is active at a time. This replaces the current one, and
      // HudStage's constructor does the same, so whichever stage is built last gets raw touches.
      Gdx.input.setInputProcessor(this);
      this.game.gameData.settings.hasPlayed = true;
      this.init();
   }

   private void showAd() {
      // Banners are shown only when an ad manager exists and has not hidden them.
      if (this.game.adManager != null && !this.game.adManager.bannerHidden) {
         this.game.adManager.setBannersVisible(true);
      }

      System.out.println("SHOWAD ---------------------");
   }

   public final void restart() {
      this.paused = false;
      this.collected = 0;
      // The old player actor is removed here, and createPlayer makes a fresh one further down.
      this.player.remove();
      this.score = 0;
      if (this.canResume) {
         this.game.gameData.musicManager.stop();
      }

      this.deltas.clear();
      this.playerLane.reset();
      this.backLane.reset();
      this.middleLane.reset();
      this.frontLane.reset();
      this.decorations.clear();
      if (this.hud != null) {
         this.hud.clear();
      }

      this.gameOver = false;
      this.lastEventTime = -1.0F;
      this.playerLane.foregroundActors.clear();
      this.distance = 0;
      // Uses the same lives rule as init.
      this.livesLeft = 2;
      if (this.game.gameData.settings.curSleighPrefix.equals("R") || this.game.gameData.settings.curSleighPrefix.equals("B")) {
         this.livesLeft = 3;
      }

      // Lights livesLeft + 1 slots, for example 3 for a default sleigh.
      this.hud.powerBar.setLitCount(this.livesLeft + 1);
      this.getCamera().position.y = this.getHeight() / 2.0F;
      ((OrthographicCamera)this.getCamera()).zoom = 1.0F;
      this.showAd();
      this.createPlayer();
      this.hud.buildHud();
      if (this.game.gameData.settings.soundOn && this.canResume) {
         this.game.gameData.musicManager.play();
      }

   }

   /**
    * Unpauses without touching the HUD; music plays if sound is on, whatever canResume holds.
    */
   public final void resume() {
      System.out.println("resumeGame");
      this.paused = false;
      if (this.game.gameData.settings.soundOn) {
         this.game.gameData.musicManager.play();
      }

   }

   private void init() {
      this.getCamera().position.y = this.getHeight() / 2.0F;
      ((OrthographicCamera)this.getCamera()).zoom = 1.0F;
      LevelVO[] mainLevels = new LevelVO[this.game.gameData.durationsLayer0.size()];
      LevelVO[] layerLevels = new LevelVO[this.game.gameData.durationsOtherLayers.size()];

      int index;
      String levelName;
      for(index = 0; index < mainLevels.length; ++index) {
         levelName = this.game.gameData.durationsLayer0.get(index).name;
         // loadLevel sets currentLevel, so each result must be read right after its call, before
         // the next load overwrites it.
         this.game.gameData.loadLevel(levelName);
         mainLevels[index] = this.game.gameData.currentLevel;
      }

      for(index = 0; index < layerLevels.length; ++index) {
         levelName = this.game.gameData.durationsOtherLayers.get(index).name;
         this.game.gameData.loadLevel(levelName);
         layerLevels[index] = this.game.gameData.currentLevel;
      }

      // The background lanes share layerLevels with layer indices 1 to 3 and move left more slowly
      // the further back they are (-60, -80, -100 scaled). The player lane uses mainLevels at
      // -150.
      this.backLane = new LevelScroller(this, layerLevels, 1);
      this.addActor(this.backLane);
      this.backLane.setSpeed(-60.0F * ScreenSizeSelector.heightScale);
      this.middleLane = new LevelScroller(this, layerLevels, 2);
      this.addActor(this.middleLane);
      this.middleLane.setSpeed(-80.0F * ScreenSizeSelector.heightScale);
      this.frontLane = new LevelScroller(this, layerLevels, 3);
      this.addActor(this.frontLane);
      this.frontLane.setSpeed(-100.0F * ScreenSizeSelector.heightScale);
      this.playerLane = new LevelScroller(this, mainLevels, -1);
      this.addActor(this.playerLane);
      this.playerLane.setSpeed(-150.0F * ScreenSizeSelector.heightScale);
      this.showAd();
      this.createPlayer();
      index = 0;

      DecorVO decor;
      // Scans the first back-lane level's decorations for the first item whose itemId is 428 or
      // 412, and that item becomes the background. The loop ends after that match or after the
      // last item.
      while(true) {
         if (index < this.backLane.levels[0].decorations.size()) {
            decor = this.backLane.levels[0].decorations.get(index);
            if (decor.itemId != 428 && decor.itemId != 412) {
               ++index;
               continue;
            }

            // The repeat width is the stage width times maxZoom + 1, and x shifts left by half the
            // extra zoomed width. For example, width 800 and maxZoom 1 give a width of 1600
            // starting at -400.
            decor.repeatableWidth = (int)(this.getWidth() * (this.player.maxZoom + 1.0F));
            decor.x = -this.getWidth() * this.player.maxZoom / 2.0F;
            this.backgroundActor = new DecorActor("bgActor", decor, this);
            this.addActor(this.backgroundActor);
            this.backgroundActor.setZIndex(0);
         }

         this.activeSnowIndex = 0;
         this.snowLayers[0] = new EffectActor(this, "snow");
         // The two layers start 1000 scaled units apart, at 500 and 1500 times scale, and 2.5
         // stage heights up.
         this.snowLayers[0].setX(1000.0F * ScreenSizeSelector.scale * 0.5F);
         this.snowLayers[0].setY(this.getHeight() * 2.5F);
         this.snowLayers[0].startEffects();
         this.addActor(this.snowLayers[0]);
         this.snowLayers[1] = new EffectActor(this, "snow");
         this.snowLayers[1].setX(1000.0F * ScreenSizeSelector.scale * 1.5F);
         this.snowLayers[1].setY(this.getHeight() * 2.5F);
         this.snowLayers[1].startEffects();
         this.addActor(this.snowLayers[1]);

         // Pre-simulate the snow so it is already falling when the game starts
         for(int frame = 0; frame < 50; ++frame) {
            // Each of the 50 steps advances both layers by 0.1 s, 5 s in all. The draw calls must
            // sit between begin and end on the batch.
            this.snowLayers[0].act(0.1F);
            this.snowLayers[1].act(0.1F);
            this.getBatch().begin();
            this.snowLayers[0].draw(this.getBatch(), 1.0F);
            this.snowLayers[1].draw(this.getBatch(), 1.0F);
            this.getBatch().end();
         }

         this.livesLeft = 2;
         if (this.game.gameData.settings.curSleighPrefix.equals("R") || this.game.gameData.settings.curSleighPrefix.equals("B")) {
            this.livesLeft = 3;
         }

         return;
      }
   }

   private void createPlayer() {
      // The player starts 160 scaled units from the left, at one fifth of the stage height.
      this.player = new SleighController(this, this.textureManager, 160.0F * ScreenSizeSelector.heightScale, this.getHeight() / 5.0F);
      this.addActor(this.player);
   }

   @Override
   public final void act(float delta) {
      // While paused, nothing here runs, not even super.act, so every child actor and its actions
      // freeze too.
      if (!this.paused) {
         // One-shot flag: a single cloud spawns at the player's position. It moves at the player
         // lane's speed and is registered in player.clouds.
         if (this.spawnPending) {
            this.spawnPending = false;
            FallingCloud cloud = new FallingCloud(this);
            cloud.getColor().a = 1.0F;
            cloud.setY(cloud.getY() + (this.player.getY()));
            cloud.setX(cloud.getX() + (this.player.getX()));
            cloud.horizontalSpeed = this.playerLane.speed;
            cloud.verticalSpeed = 200.0F * ScreenSizeSelector.widthScale;
            this.addActor(cloud);
            this.player.clouds.add(cloud);
         }

         ArrayList<Bullet> bullets = this.playerLane.foregroundActors;

         for(int i = 0; i < bullets.size(); ++i) {
            Bullet bullet = bullets.get(i);
            // trackedX and trackedY start at the bullet's local position and add each ancestor's
            // offset, which gives stage coordinates. For example, local x 10 inside a lane at x
            // 300 gives 310.
            bullet.trackedX = bullet.getX();
            bullet.trackedY = bullet.getY();

            for(Group parent = bullet.getParent(); parent != null; parent = parent.getParent()) {
               bullet.trackedX += parent.getX();
               bullet.trackedY += parent.getY();
            }

            float centerX = bullet.trackedX + bullet.getImageWidth() / 2.0F;
            float centerY = bullet.trackedY + bullet.getImageHeight() / 2.0F;
            // Distance is measured from the player's origin to the centre of the bullet image;
            // under 35 scaled units counts as a hit.
            double dist = Math.sqrt((double)((this.player.getX() - centerX) * (this.player.getX() - centerX) + (this.player.getY() - centerY) * (this.player.getY() - centerY)));
            boolean hit;
            if (dist < 35.0F * ScreenSizeSelector.heightScale) {
               hit = true;
            } else {
               hit = false;
            }

            // fired marks the bullet as spent, so it cannot hit again while it fades.
            if (hit && !bullet.fired) {
               bullet.fired = true;
               this.onPlayerHit();
               bullet.fadeAway();
            }
         }

         float laneSpeed = this.playerLane.speed;
         // Both layers drift with the player lane's speed, which moves them left while that speed
         // is negative.
         this.snowLayers[0].setX(this.snowLayers[0].getX() + (laneSpeed * delta));
         EffectActor secondLayer = this.snowLayers[1];
         secondLayer.setX(laneSpeed * delta + secondLayer.getX());
         // Only the active layer is checked. Once it passes -500 scaled it jumps to 1500 scaled,
         // 1000 ahead of the other layer, and the other layer becomes active. With scale 1, layer
         // 0 moves from 500 to -500 and then jumps to 1500 while layer 1 sits at 500.
         if (this.snowLayers[this.activeSnowIndex].getX() < -500.0F * ScreenSizeSelector.scale) {
            this.snowLayers[this.activeSnowIndex].setX(1000.0F * ScreenSizeSelector.scale * 1.5F);
            if (this.activeSnowIndex == 0) {
               this.activeSnowIndex = 1;
            } else {
               this.activeSnowIndex = 0;
            }
         }

         this.cloudSpawnTimer -= delta;
         if (this.cloudSpawnTimer <= 0.0F) {
            // random(1) gives 0 or 1. A 0 makes the next wait 6 to 8 whole seconds, and a 1 makes
            // it 4 to 6.
            this.cloudSpawnTimer = (float)MathUtils.random(1);
            if (this.cloudSpawnTimer == 0.0F) {
               this.cloudSpawnTimer = (float)MathUtils.random(6, 8);
            } else {
               this.cloudSpawnTimer = (float)MathUtils.random(4, 6);
            }

            // When the player is above 300 scaled units, the blurredCloud image is used as type 3.
            // Otherwise type 1 or 2 picks blurred1 or blurred2.
            int cloudType = MathUtils.random(1, 2);
            TextureAtlas.AtlasRegion region;
            if (this.player.getY() > 300.0F * ScreenSizeSelector.widthScale) {
               region = this.textureManager.findMainRegion("blurredCloud");
               cloudType = 3;
            } else {
               region = null;
            }

            if (cloudType <= 2) {
               region = this.textureManager.findMainRegion("blurred" + cloudType);
            }

            float zoom = ((OrthographicCamera)this.getCamera()).zoom;
            Image cloudImage = new Image(region);
            // Clouds enter at the right edge. Only type 3 gets a y, 100 scaled units above the
            // player and then multiplied by zoom; types 1 and 2 keep y 0.
            cloudImage.setX(this.getWidth());
            if (cloudType == 3) {
               cloudImage.setY(this.player.getY() + 100.0F * ScreenSizeSelector.widthScale);
               cloudImage.setY(cloudImage.getY() * (zoom));
            }

            // The move ends 1.1 image widths past the left edge, scaled by zoom, over a random 0.5
            // to 0.8 s. CloudRemoveListener then detaches the image.
            Action moveAction = Actions.moveTo(zoom * (-cloudImage.getWidth() * 1.1F), cloudImage.getY(), MathUtils.random(0.5F, 0.8F));
            moveAction = Actions.sequence(moveAction, Actions.run(new CloudRemoveListener(this, cloudImage)));
            cloudImage.addAction(moveAction);
            this.addActor(cloudImage);
         }

         super.act(delta);
      }
   }

   /**
    * Hits are ignored while player.invulnerable is set. With lives left, one is taken and 20 points
    * are lost, floored at 0; for example 15 becomes 0. With none left, the player is boxed and
    * faded, and the score dialog opens 2.5 s later.
    */
   public final void onPlayerHit() {
      if (!this.player.invulnerable) {
         if (this.livesLeft > 0) {
            --this.livesLeft;
            // The bar shows livesLeft + 1, so 2 lives left lights 3 slots.
            this.hud.powerBar.setLitCount(this.livesLeft + 1);
            this.player.playExitAnimation();
            this.score -= 20;
            if (this.score < 0) {
               this.score = 0;
            }
         } else {
            this.hud.powerBar.setLitCount(0);
            // Checking boxed keeps later hits from restarting the fade or registering a second
            // dialog timer.
            if (!this.player.boxed && !this.player.invulnerable) {
               this.player.clearActions();
               AlphaAction fade = Actions.fadeOut(0.5F, Interpolation.exp10Out);
               this.player.addAction(fade);
               this.player.enterBoxed();
               TimerRegistry.register(new Timer(2.5F, false, new StageResumeCallback(this)));
            }
         }

      }
   }

   /**
    * Sets every lane from one forward speed, with parallax ratios of 0.3, 0.5 and 0.6 of the
    * player lane. For example, speed 200 gives -60, -100, -120 and -200.
    */
   public final void scrollLanes(float speed) {
      this.backLane.setSpeed(-speed * 0.3F);
      this.middleLane.setSpeed(-speed * 0.5F);
      this.frontLane.setSpeed(-speed * 0.6F);
      this.playerLane.setSpeed(-speed);
   }

   @Override
   public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
      // Holding any touch boosts the sleigh until it is released; the event still goes on to the
      // stage's actors.
      this.player.setBoosting(true);
      return super.touchDown(screenX, screenY, pointer, button);
   }

   @Override
   public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
      this.player.setBoosting(false);
      return super.touchUp(screenX, screenY, pointer, button);
   }
}
