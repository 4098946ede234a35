/*
 * Flips the level's sound setting on a touch and writes it to Android shared preferences when an
 * activity is set. It then starts or stops the music to match and consumes the touch.
 */
package com.gartevik.winterland.actor;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.gartevik.winterland.manager.GameSettings;

final class SoundToggleListener extends InputListener {
	final GameMenu menu;

	SoundToggleListener(GameMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// toggle sound on off
		menu.game.levelData.settings.soundOn = !menu.game.levelData.settings.soundOn;

		// persist the sound setting
		GameSettings settings = menu.game.levelData.settings;
		// Without an activity the new setting only changes in memory and is not persisted.
		if (settings.activity != null) {
			SharedPreferences.Editor editor = settings.activity.getSharedPreferences("WINTERLAND", Context.MODE_PRIVATE).edit();
			// The key is "sounIsOn" exactly as spelled, and any code that reads it must use the
			// same string.
			editor.putBoolean("sounIsOn", settings.soundOn);
			// commit writes to storage synchronously on the calling thread.
			editor.commit();
		}

		if (menu.game.levelData.settings.soundOn) {
			menu.game.levelData.musicManager.play();
		} else {
			menu.game.levelData.musicManager.stop();
		}
		return true;
	}

}
