/*
 * Sounds follow two steps. loadSounds queues fifteen .ogg files on the AssetManager, and once
 * loading has finished, enableSounds copies them into the sounds map keyed by bare name and turns
 * playback on. Until then both play methods do nothing. unloadAll disposes and unloads every
 * cached sound and nulls the map, so the manager cannot be used afterwards.
 */
package com.gartevik.winterland.manager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

/**
 * Loads all the sounds <br>
 * Handles sound playing. <br>
 */
public final class SoundManager {
    public HashMap<String, Sound> sounds = new HashMap<>();
    private boolean enabled = false;
    /**
     * Volume for playSound. playQuietSound uses a fixed 0.06 instead.
     */
    private float volume = 0.3f;
    private AssetManager assetManager = null;

    /**
     * Plays a sound
     *
     * @param sd The name of the sound, for example, "boom"
     */
    public void playSound(String sd) {
        if (enabled) {
            // An unregistered name makes get return null, so play throws here, while
            // playQuietSound swallows the same error.
            sounds.get(sd).play(volume);
        }
    }

    public void playQuietSound(String sd) {
        if (enabled) {
            try {
                sounds.get(sd).play(0.06f);
            } catch (Exception e) {
            }
        }
    }

    public void loadSounds(AssetManager m) {
        assetManager = m;
        loadSound("boom");
        loadSound("boostap");
        loadSound("chimneyaccept");
        loadSound("click");
        loadSound("hitatree");
        loadSound("menuslide");
        loadSound("rainloop");
        loadSound("birds");
        loadSound("menuout");
        loadSound("boxhit");
        loadSound("bee1");
        loadSound("bee2");
        loadSound("missle");
        loadSound("warning");
        loadSound("eatcandy");
    }

    /**
     * Takes the loaded sounds from the asset manager and enables playing them.
     */
    public void enableSounds() {
        // The second "boom" call puts the same Sound under the same key, so the map ends with
        // fifteen entries.
        cacheSound("boom");
        cacheSound("boom");
        cacheSound("boostap");
        cacheSound("chimneyaccept");
        cacheSound("click");
        cacheSound("hitatree");
        cacheSound("menuslide");
        cacheSound("rainloop");
        cacheSound("birds");
        cacheSound("menuout");
        cacheSound("boxhit");
        cacheSound("bee1");
        cacheSound("bee2");
        cacheSound("missle");
        cacheSound("warning");
        cacheSound("eatcandy");
        enabled = true;
    }

    private void loadSound(String sd) {
        // The path pattern sounds/<name>.ogg must match cacheSound and unloadAll, since all three
        // rebuild it from the bare name.
        assetManager.load("sounds/" + sd + ".ogg", Sound.class);
    }

    private void cacheSound(String sym) {
        // get throws if the asset has not finished loading, so enableSounds must wait until the
        // AssetManager is done.
        Sound sound = assetManager.get("sounds/" + sym + ".ogg", Sound.class);
        sounds.put(sym, sound);
    }

    /**
     * Disposes all sounds.
     */
    public void unloadAll() {
        // Dispose and unload each have their own try, so one failing sound does not stop the rest.
        for (String string : sounds.keySet()) {
            try {
                sounds.get(string).dispose();
            } catch (Exception e) {
            }
            try {
                assetManager.unload("sounds/" + string + ".ogg");
            } catch (Exception e) {
            }
        }
        assetManager = null;
        sounds.clear();
        // enabled is not reset, so the play methods must not be called after this.
        sounds = null;
    }
}
