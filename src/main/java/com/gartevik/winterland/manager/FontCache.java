/*
 * Lazily created singleton that builds BitmapFonts from fonts/<name>.fnt. Each font's PNG texture
 * is loaded once and its TextureRegion is reused for later requests of the same name. Every
 * getFont call returns a new BitmapFont, but fonts with one name share the cached texture, so
 * disposeAll affects every font built from it.
 */
package com.gartevik.winterland.manager;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

public final class FontCache {

    private static FontCache instance;
    /**
     * Maps a font name to the region of its loaded texture, with an initial capacity of 11.
     */
    private HashMap<String, TextureRegion> textures = new HashMap<String, TextureRegion>(11);

    private FontCache() {

    }

    public static synchronized FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    /**
     * Loads the font with the given name
     *
     * @param fontName The name of the font to load from fonts/fontName.fnt and fonts/fontName.png; the texture is cached
     */
    public final BitmapFont getFont(String fontName) {
        BitmapFont font;
        if (textures.get(fontName) != null) {
            TextureRegion region = textures.get(fontName);
            font = new BitmapFont(Gdx.files.getFileHandle("fonts/"
                    + fontName + ".fnt", FileType.Internal), region, false);
        } else {
            Texture texture = new Texture("fonts/" + fontName + ".png");
            // Linear filtering for both minifying and magnifying.
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            // The region covers only the top-left 512x512 pixels of the texture.
            TextureRegion region = new TextureRegion(texture, 0, 0, 512, 512);

            font = new BitmapFont(Gdx.files.getFileHandle("fonts/"
                    + fontName + ".fnt", FileType.Internal), region, false);
            textures.put(fontName, region);
        }
        return font;
    }

    public final void disposeAll() {
        for (String string : textures.keySet()) {
            textures.get(string).getTexture().dispose();
        }
        textures.clear();
        textures = null;
        // Clearing instance makes the next getInstance build a fresh cache. A reference kept from
        // before this call has a null map and must not be used again.
        instance = null;
    }

}
