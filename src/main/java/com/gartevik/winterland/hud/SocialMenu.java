/*
 * Builds a group with a sound toggle in the top-right corner and two share buttons at the
 * bottom-left. The sound button's images are chosen from the soundOn setting at construction. A
 * tap only sets soundToggled through SoundListener; act then consumes the flag on the game loop.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import com.gartevik.winterland.ScreenSizeSelector;

public final class SocialMenu extends Group {
   private ImageButton.ImageButtonStyle soundStyle;
   private Button twitterButton;
   private Button facebookButton;
   MainStage game;
   /**
    * Set by SoundListener and cleared in act; package-visible for that reason.
    */
   boolean soundToggled = false;
   private ImageButton soundButton;

   public SocialMenu(MainStage game) {
      this.game = game;
      this.facebookButton = new Button(new TextureRegionDrawable(game.textureManager.findMainRegion("fb")));
      this.facebookButton.setTransform(true);
      this.facebookButton.setOrigin(Align.center);
      this.facebookButton.setX(0.0F);
      this.facebookButton.setY(0.0F);
      // Shrinks the button from scale 1 to 0.8 about its centre. Transform is on so the scale is
      // drawn.
      this.facebookButton.scaleBy(-0.2F);
      this.facebookButton.addListener(new FacebookListener(this));
      this.twitterButton = new Button(new TextureRegionDrawable(game.textureManager.findMainRegion("tw")));
      this.twitterButton.setTransform(true);
      this.twitterButton.setOrigin(Align.center);
      Button twitter = this.twitterButton;
      Button facebook = this.facebookButton;
      // Uses the unscaled width, so each button shrinks toward its own centre and the visible gap
      // becomes 10% of each button's width.
      twitter.setX(facebook.getX() + facebook.getWidth());
      this.twitterButton.setY(0.0F);
      this.twitterButton.scaleBy(-0.2F);
      this.twitterButton.addListener(new TwitterListener(this));
      this.soundStyle = new ImageButton.ImageButtonStyle();
      // up shows the current state, while down and checked show the opposite one. Button toggles
      // checked on each click, so the displayed image alternates with every tap.
      if(game.levelData.settings.soundOn) {
         this.soundStyle.up = new TextureRegionDrawable(game.textureManager.findMainRegion("sound"));
         this.soundStyle.down = new TextureRegionDrawable(game.textureManager.findMainRegion("noSound"));
         this.soundStyle.checked = new TextureRegionDrawable(game.textureManager.findMainRegion("noSound"));
      } else {
         this.soundStyle.up = new TextureRegionDrawable(game.textureManager.findMainRegion("noSound"));
         this.soundStyle.down = new TextureRegionDrawable(game.textureManager.findMainRegion("sound"));
         this.soundStyle.checked = new TextureRegionDrawable(game.textureManager.findMainRegion("sound"));
      }

      this.soundButton = new ImageButton(this.soundStyle);
      this.soundButton.setX((float)game.getWidth() - this.soundButton.getWidth() - 10.0F * ScreenSizeSelector.widthScale);
      this.soundButton.setY((float)game.getHeight() - 10.0F * ScreenSizeSelector.heightScale - this.soundButton.getHeight());
      this.soundButton.scaleBy(0.8F);
      this.soundButton.addListener(new SoundListener(this));
      this.addActor(this.soundButton);
      this.addActor(this.facebookButton);
      this.addActor(this.twitterButton);
   }

   public final void act(float delta) {
      // The flag set by SoundListener is used up here on the game loop. Turning sound off stops
      // the music. Turning it on restarts the music and plays a click. Both branches clear the
      // flag, so one tap gives one flip, and keep the new setting.
      if(this.soundToggled && this.game.levelData.settings.soundOn) {
         this.soundToggled = false;
         this.game.levelData.settings.soundOn = false;
         this.game.levelData.settings.save();
         this.game.levelData.musicManager.stop();
      } else if(this.soundToggled && !this.game.levelData.settings.soundOn) {
         this.soundToggled = false;
         this.game.levelData.settings.soundOn = true;
         this.game.levelData.settings.save();
         this.game.levelData.musicManager.play();
         this.game.levelData.soundManager.playSound("click");
      }

      super.act(delta);
   }
}
