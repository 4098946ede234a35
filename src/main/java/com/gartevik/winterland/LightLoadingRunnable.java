/*
 * Finishes startup after the loading screen's assets are loaded. It takes the main atlas and every
 * animation atlas out of the asset manager, loads the menu level, particles, sounds and music, and
 * then makes the menu the current screen. ScreenLoadHandler posts it through Gdx.app.postRunnable,
 * so it runs on the libGDX render thread. Atlas paths are built from the texture manager's
 * resolution suffix, so the assets must have been queued under that same suffix.
 */
package com.gartevik.winterland;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.gartevik.winterland.screen.MenuScreen;
import com.gartevik.winterland.data.LevelDataLoader;
import com.gartevik.winterland.data.vo.ItemCoreVO;
import com.gartevik.winterland.manager.TextureManager;

import java.util.Iterator;

final class LightLoadingRunnable implements Runnable {
    final ScreenLoadHandler loader;

    LightLoadingRunnable(ScreenLoadHandler loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        System.out.println("Light loading Screen ... ");
        TextureManager textures = this.loader.game.atlasManager;
        LevelDataLoader data = this.loader.game.gameData;
        textures.mainAtlas = textures.assetManager.get("main_packs/" + textures.resolutionSuffix + "/pack", TextureAtlas.class);
        textures.animAtlases.put("deer", textures.assetManager.get("main_packs/" + textures.resolutionSuffix + "/anim/deer", TextureAtlas.class));
        Iterator items = data.itemsById.values().iterator();

        // Register the animation atlas of every item that has animated images.
        while(items.hasNext()) {
            ItemCoreVO item = (ItemCoreVO)items.next();
            // Items with no animated images are skipped. Each atlas is keyed by its atlasName, so
            // items that share an atlas overwrite the same entry.
            if(item.animImages.size() > 0) {
                for(int index = 0; index < item.animImages.size(); ++index) {
                    textures.animAtlases.put(item.animImages.get(index).atlasName, textures.assetManager.get("main_packs/" + textures.resolutionSuffix + "/anim/" + item.animImages.get(index).atlasName, TextureAtlas.class));
                }
            }
        }

        this.loader.game.gameData.loadLevel("menu");
        this.loader.game.atlasManager.loadParticles();
        this.loader.game.gameData.soundManager.enableSounds();
        this.loader.game.gameData.musicManager.prepareMusic();
        // An ad impression is counted only when an activity is attached and the noAds setting is
        // off.
        if(this.loader.game.activity != null && !this.loader.game.gameData.settings.noAds) {
            ++this.loader.game.activity.adManager.impressionCount;
        }

        MenuScreen menuScreen = new MenuScreen(this.loader.game);
        // game.screen is assigned directly instead of through setScreen, so this step does not
        // pause or dispose the loading screen.
        this.loader.game.screen = menuScreen;
    }
}
