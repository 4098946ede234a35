/*
 * A collectible picture that moves toward the player's sleigh and is picked up on contact. act
 * does nothing once the picture is collected or while the target is boxed. Before pulling starts,
 * and only while the stage's magnet is on, act checks whether the sleigh's centre lies within
 * eight widths. Once it does, the picture moves toward the target with an acceleration that grows
 * every frame. On contact within two widths it raises the stage score, may mark the mission as
 * done and save that flag, then hands itself from the player lane to the sleigh.
 */
package com.gartevik.winterland.actor.elements;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.actor.SleighController;
import com.gartevik.winterland.data.vo.ElementVO;
import com.gartevik.winterland.data.vo.ItemCoreVO;
import com.gartevik.winterland.hud.GameStage;
import com.gartevik.winterland.hud.LightStage;
import com.gartevik.winterland.manager.GameSettings;

public final class ElementImage extends Image {

	/**
	 * Once true, act returns at once, so each element is scored only once.
	 */
	private boolean collected;
	/**
	 * Latched: nothing resets it to false, so a pull continues until the element is collected.
	 */
	private boolean pulling;
	private float pullRadius, baseRadius;
	private float velocityX, velocityY;
	private float accelX, accelY;

	private Vector2 center;
	private Circle hitArea;

	private SleighController target;

	GameStage stage;

	public ElementImage(ElementVO elementVO, LightStage stage) {

		collected = false;
		pulling = false;
		pullRadius = 0;
		baseRadius = 0;
		velocityX = 0;
		velocityY = 0;

		// Initial acceleration is 5 units scaled to the screen; it is used as a speed in units per
		// second because the movement is multiplied by delta.
		accelX = ScreenSizeSelector.scale * 5 * 1;
		accelY = ScreenSizeSelector.scale * 5 * 1;

		// The picture is the main picture of the item definition found by the element's itemId.
		ItemCoreVO data = stage.levelData.getItem(elementVO.itemId);

		AtlasRegion texture = stage.textureManager.findMainRegion(data.main_picture_name);
		setDrawable(new TextureRegionDrawable(texture));

		setWidth(getPrefWidth());
		setHeight(getPrefHeight());

		// The stage must actually be a GameStage, or this cast throws ClassCastException.
		this.stage = (GameStage) stage;

		center = new Vector2();

		// Contact radius is twice the width. The pull radius grows to eight widths while the magnet
		// is on.
		baseRadius = getWidth() * 2;
		pullRadius = getWidth() * 2;

		// The circle is centred on the image's x and y corner, not on its middle.
		hitArea = new Circle(this.getX(), this.getY(), baseRadius);

		target = this.stage.player;

	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (collected)
			return;

		if (target.boxed)
			return;

		if (!pulling) {

			// The pull starts only while the magnet is on. Otherwise the element waits
			// for direct contact below.
			if (stage.magnetOn) {

				if (stage.magnetOn)
					pullRadius = getWidth() * 8;
				else
					pullRadius = getWidth() * 2;

				// The sleigh's centre in stage coordinates is the target position plus santa's
				// local position plus half of santa's size, with each component truncated to int.
				center.set((int) target.getX() + target.santa.getX() + target.santa.getWidth() / 2,
						(int) target.getY() + target.santa.getY() + target.santa.getHeight() / 2);

				hitArea.set(this.getX(), this.getY(), pullRadius);
				if (hitArea.contains(center))
					pulling = true;

				// While the magnet is on and pulling has not begun, the contact test below is
				// skipped for this frame, including the frame in which pulling just started.
				return;
			}

		} else {

			// The sign of the offset from the target picks the direction. Because the position is
			// then reduced by velocity times delta, a positive velocity moves the image toward
			// smaller x or y.
			float vectorX = this.getX() - target.getX();
			float vectorY = this.getY() - target.getY();

			if (vectorX < 0)
				velocityX = stage.playerLane.speed + accelX * (-1);
			else
				velocityX = accelX;

			if (vectorY < 0)
				velocityY = accelY * (-1);
			else
				velocityY = accelY;

			// Within a third of baseRadius on an axis, movement on that axis stops accelerating.
			// On x it then follows the lane's speed.
			if (this.getX() >= target.getX() - baseRadius / 3 && this.getX() <= target.getX() + baseRadius / 3) {
				// accelX is zeroed here, but the growth step below adds to it again on every
				// frame.
				velocityX = stage.playerLane.speed;
				accelX = 0;
			}

			if (this.getY() >= target.getY() - baseRadius / 3 && this.getY() <= target.getY() + baseRadius / 3) {
				velocityY = 0;
				accelY = 0;
			}

			this.setX(this.getX() - (velocityX * delta));
			this.setY(this.getY() - (velocityY * delta));

			// The growth is 15 scaled units per frame rather than per second, so the pull
			// accelerates faster at higher frame rates.
			accelX = accelX + 15 * ScreenSizeSelector.scale;
			accelY = accelY + 15 * ScreenSizeSelector.scale;

		}

		// Contact is tested against the target's own origin, not against santa's centre as in the
		// pull test.
		center.set((int) target.getX(), (int) target.getY());

		hitArea.set(this.getX(), this.getY(), baseRadius);
		if (hitArea.contains(center)) {

			collected = true;
			stage.score++;

			// The score rises by one per pickup, so each of these equalities holds once and
			// distance grows by one at scores 100, 250 and 450.
			if (stage.score == 100)
				stage.distance++;
			if (stage.score == 250)
				stage.distance++;
			if (stage.score == 450)
				stage.distance++;

			if (stage.score == 250 && stage.game.activity != null) {
				// The SDK call is posted to the Android UI thread, and the flag is saved to
				// private shared preferences with commit, which writes synchronously.
				stage.game.activity.runOnUiThread(new MissionDoneRunnable(this));
				GameSettings settings = stage.game.gameData.settings;
				if (settings.activity != null) {
					settings.isMissionDone = true;
					SharedPreferences.Editor editor = settings.activity.getSharedPreferences("WINTERLAND", Context.MODE_PRIVATE).edit();
					editor.putBoolean("isMissionDone", settings.isMissionDone);
					editor.commit();
				}
				System.out.println("mission done");
			}

			stage.playerLane.removeActor(this);

			// Coordinates are made relative to the target's position before the image is handed to
			// collectElement.
			this.setX(this.getX() - (target.getX()));
			this.setY(this.getY() - (target.getY()));
			target.collectElement(this);

			if (stage.levelData.settings.soundOn)
				stage.levelData.soundManager.playSound("click");
		}

	}
}
