/*
 * Plays one looping background track through libGDX's AssetManager. loadMusic queues the file, and
 * the AssetManager must finish loading before prepareMusic fetches it. play starts the track at a
 * quarter volume, and only while settings.soundOn is true.
 */
package com.gartevik.winterland.manager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

public final class MusicManager {

    private Music music;
    private AssetManager assetManager;
    public GameSettings settings;

    public MusicManager(GameSettings settings) {
        this.settings = settings;
    }

    public final void loadMusic(AssetManager assetManager) {
        this.assetManager = assetManager;
        this.assetManager.load("sounds/Winterland.ogg", Music.class);
    }

    public final void prepareMusic() {
        music = assetManager.get("sounds/Winterland.ogg", Music.class);
        music.setLooping(true);
    }

    public final void stop() {
        // Exceptions are swallowed, so calling stop or dispose before prepareMusic, while music is
        // null, does nothing.
        try {
            music.stop();
        } catch (Exception e) {
        }
    }

    public final void play() {
        if (settings.soundOn) {
            try {
                // Looping and volume are set again on every play.
                music.setLooping(true);
                music.setVolume(0.25f);
                music.play();
            } catch (Exception e) {
            }
        }
    }

    public final void pause() {
        // The null check skips pause before prepareMusic. Any other exception is swallowed.
        if (music != null) {
            try {
                music.pause();
            } catch (Exception e) {
            }
        }
    }

    public final void dispose() {
        try {
            music.dispose();
        } catch (Exception e) {
        }
    }
}
