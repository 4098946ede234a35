/*
 * Episode record read from the episode config with its list of levels;
 * LevelDataLoader.loadEpisodes calls sortLevels on each one right after parsing it.
 */
package com.gartevik.winterland.data.vo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EpisodeVO {

    public int episode_id;
    public String episode_name;
    public ArrayList<EpisodeLevelVO> levels = new ArrayList<EpisodeLevelVO>();

    /**
     * Sorts levels in place by ascending level_id. Integer.compare cannot overflow the way
     * subtracting extreme ids could, and levels with equal ids keep their order because
     * Collections.sort is stable.
     */
    public void sortLevels() {
        if (levels.size() > 0) {
            Collections.sort(levels, new Comparator<EpisodeLevelVO>() {
                public int compare(EpisodeLevelVO p1, EpisodeLevelVO p2) {
                    return Integer.compare(p1.level_id, p2.level_id);
                }
            });

        }
    }
}
