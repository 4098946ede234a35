/*
 * Reads the game's JSON data files through libGDX file handles and Gson into public fields that
 * other code reads. The constructor fills itemsById and scales each item by ScreenSizeSelector. It
 * then walks the duration config: layer 2 entries are loaded as whole levels and grouped in
 * levelsByIndex, and layer 0 and every other layer go into two duration lists. loadLevel hands
 * back its result only through currentLevel and also passes it to textureManager, so callers read
 * currentLevel right after the call. The constructor does not load episodes; loadEpisodes fills
 * them on demand, and releaseManagers frees the music, sound and texture managers.
 */
package com.gartevik.winterland.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.data.vo.ConfigDurationVO;
import com.gartevik.winterland.data.vo.EpisodeVO;
import com.gartevik.winterland.data.vo.ItemCoreVO;
import com.gartevik.winterland.data.vo.LevelVO;
import com.gartevik.winterland.manager.GameSettings;
import com.gartevik.winterland.manager.MusicManager;
import com.gartevik.winterland.manager.SoundManager;
import com.gartevik.winterland.manager.TextureManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class LevelDataLoader {
    /**
     * It makes loadLevel, loadEpisodes and loadItems use Gdx.files.local instead of
     * Gdx.files.internal; loadDurations always reads the internal file.
     */
    private boolean useLocalStorage = false; // set to true to load level configs in the "local sorage"
    /**
     * Only loadItems builds a path from it.
     */
    public int episodeId = 1;

    /**
     * Each loadLevel call that gets past opening the file overwrites it; otherwise it keeps its
     * previous value, null at first.
     */
    public LevelVO currentLevel;
    public TextureManager textureManager = new TextureManager();
    public GameSettings settings;
    public SoundManager soundManager;
    public MusicManager musicManager;

    public ArrayList<EpisodeVO> episodes = new ArrayList<EpisodeVO>();
    /**
     * Keyed by ItemCoreVO.item_id, so a later item with the same id replaces an earlier one.
     */
    public HashMap<Integer, ItemCoreVO> itemsById = new HashMap<Integer, ItemCoreVO>();
    public ArrayList<ConfigDurationVO> durationsLayer0 = new ArrayList<ConfigDurationVO>();
    public ArrayList<ConfigDurationVO> durationsOtherLayers = new ArrayList<ConfigDurationVO>();
    /**
     * Maps a zero-based start index, parsed from each layer 2 name, to the levels for that index
     * in config order.
     */
    public HashMap<Integer, ArrayList<LevelVO>> levelsByIndex = new HashMap<Integer, ArrayList<LevelVO>>();
    public LevelVO selectedLevel = null;

    /**
     * Items load first. loadDurations then calls loadLevel, which uses textureManager; the field
     * initializer has already set it. episodeId is still 1 here.
     */
    public LevelDataLoader() {
        this.loadItems();
        this.loadDurations();
    }


    /**
     * Reads the duration config and sorts each entry by layer. An exception while opening or
     * reading returns early and keeps whatever was collected so far; an empty file adds nothing.
     */
    private void loadDurations() {
        FileHandle file = Gdx.files.internal("duration_config.dt");

        BufferedReader file_buffer = null;
        try {
            file_buffer = new BufferedReader(file.reader());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        // Lines are appended with no separator, and JSON treats newlines only as whitespace, so
        // the parse is unaffected.
        StringBuffer json_str = new StringBuffer("");

        try {
            String line = null;
            while ((line = file_buffer.readLine()) != null) {
                json_str.append(line);
            }

        } catch (IOException e) {

            e.printStackTrace();
            return;
        }

        try {
            file_buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String jsonString = json_str.toString();

        if (!jsonString.equals("")) {


            Gson gson = new Gson();
            JsonParser parser = new JsonParser();

            // The top-level JSON value must be an array; getAsJsonArray throws for anything else.
            JsonArray jobject = parser.parseString(jsonString).getAsJsonArray();

            for (int i = 0; i < jobject.size(); i++) {
                ConfigDurationVO vo = gson.fromJson(jobject.get(i), ConfigDurationVO.class);

                if (vo.layer == 2) {

                    // This must run before currentLevel is read below, because loadLevel returns
                    // nothing and leaves the level only in that field.
                    loadLevel(vo.name);
                    // the level name carries its start index between "up" and "_"
                    String[] ss = vo.name.split("up");
                    // Example: "aup3_b" splits into "a" and "3_b", then into "3" and "b", giving
                    // 3. A name without "up", or with non-digits before "_", throws here and does
                    // not skip the entry.
                    ss = ss[1].split("_");
                    int startIndex = Integer.parseInt(ss[0]);
                    // Turns the one-based number in the name into a zero-based key, so 3 is stored
                    // under key 2.
                    startIndex -= 1;
                    if (levelsByIndex.containsKey(startIndex)) {
                        ArrayList<LevelVO> arr = levelsByIndex.get(startIndex);
                        arr.add(currentLevel);
                        levelsByIndex.put(startIndex, arr);
                    } else {
                        ArrayList<LevelVO> arr = new ArrayList<LevelVO>();
                        arr.add(currentLevel);
                        levelsByIndex.put(startIndex, arr);
                    }
                } else if (vo.layer == 0) {
                    // Both duration lists keep the order the entries had in the file.
                    durationsLayer0.add(vo);

                } else {
                    durationsOtherLayers.add(vo);

                }


            }


        }


    }


    /**
     * Reads one level file, scales it and makes it currentLevel before textureManager.updateAtlases
     * sees it. The path is always under episode_1, whatever episodeId holds. An empty file yields
     * a default LevelVO.
     */
    public final void loadLevel(String levelId) {
        FileHandle file = null;

        if (useLocalStorage) {
            file = Gdx.files.local("episodes/episode_1/levels/" + levelId + ".dt");
        } else {
            file = Gdx.files.internal("episodes/episode_1/levels/" + levelId + ".dt");
        }
        BufferedReader file_buffer = null;
        try {
            file_buffer = new BufferedReader(file.reader());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        StringBuffer json_str = new StringBuffer("");

        try {
            String line = null;
            while ((line = file_buffer.readLine()) != null) {
                json_str.append(line);
            }

        } catch (IOException e) {

            e.printStackTrace();
            return;
        }

        try {
            file_buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String jsonString = json_str.toString();
        LevelVO jobject = null;
        if (!jsonString.equals("")) {
            Gson gson = new Gson();
            jobject = gson.fromJson(jsonString, LevelVO.class);
        } else {

            // A default LevelVO still goes through the scaling and atlas update below.
            jobject = new LevelVO();
        }

        // ScreenSizeSelector.scale scales x and widthScale scales y, the same pairing loadItems
        // uses. Each load scales freshly parsed data, so reloading a file never scales twice.
        jobject.mulXY(ScreenSizeSelector.scale, ScreenSizeSelector.widthScale);
        currentLevel = jobject;
        textureManager.updateAtlases(currentLevel, this);


    }

    /**
     * Rebuilds episodes from episode_config.dt. The list is cleared before the file is opened, so
     * a failed open leaves it empty and not holding stale entries. Each episode has its levels
     * sorted by level_id before it is added.
     */
    public final void loadEpisodes() {
        FileHandle file = null;

        if (useLocalStorage) {
            file = Gdx.files.local("episodes/episode_config.dt");
        } else {
            file = Gdx.files.internal("episodes/episode_config.dt");
        }
        this.episodes.clear();
        BufferedReader file_buffer = null;
        try {
            file_buffer = new BufferedReader(file.reader());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        StringBuffer json_str = new StringBuffer("");

        try {
            String line = null;
            while ((line = file_buffer.readLine()) != null) {
                json_str.append(line);
            }

        } catch (IOException e) {

            e.printStackTrace();
            return;
        }

        try {
            file_buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String jsonString = json_str.toString();


        if (!jsonString.equals("")) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray obj = parser.parseString(jsonString).getAsJsonArray();
            for (int i = 0; i < obj.size(); i++) {
                EpisodeVO vo = gson.fromJson(obj.get(i), EpisodeVO.class);
                vo.sortLevels();
                episodes.add(vo);
            }
        }

    }

    /**
     * Reads the item table for the episode in episodeId and scales each item once as it is parsed.
     * itemsById is cleared first, so a failed open leaves it empty.
     */
    private void loadItems() {
        FileHandle file = null;

        if (useLocalStorage) {
            file = Gdx.files.local("episodes/episode_" + episodeId + "/item_config.dt");
        } else {
            file = Gdx.files.internal("episodes/episode_" + episodeId + "/item_config.dt");
        }

        System.out.println("episodes/episode_" + episodeId + "/item_config.dt");


        this.itemsById.clear();
        BufferedReader file_buffer = null;
        try {
            file_buffer = new BufferedReader(file.reader());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        StringBuffer json_str = new StringBuffer("");

        try {
            String line = null;
            while ((line = file_buffer.readLine()) != null) {
                json_str.append(line);
            }

        } catch (IOException e) {

            e.printStackTrace();
            return;
        }

        try {
            file_buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String jsonString = json_str.toString();

        if (!jsonString.equals("")) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray obj = parser.parseString(jsonString).getAsJsonArray();
            for (int i = 0; i < obj.size(); i++) {
                ItemCoreVO vo = gson.fromJson(obj.get(i), ItemCoreVO.class);
                vo.mulXY(ScreenSizeSelector.scale, ScreenSizeSelector.widthScale);
                this.itemsById.put(vo.item_id, vo);
            }
        }

    }


    /**
     * Returns null for an id that was not in the item file.
     */
    public final ItemCoreVO getItem(int id) {
        return this.itemsById.get(id);
    }

    /**
     * Each release has its own try, so an exception, including one from a manager left null, does
     * not stop the others; the exceptions are dropped without a trace. The order is music, then
     * sound, then textures.
     */
    public final void releaseManagers() {

        try {
            this.musicManager.dispose();
        } catch (Exception e) {
        }
        try {
            this.soundManager.unloadAll();
        } catch (Exception e) {
        }
        try {
            this.textureManager.disposeAll();
        } catch (Exception e) {
        }
    }

}
