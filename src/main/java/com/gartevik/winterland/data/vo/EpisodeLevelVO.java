/*
 * One level entry of an episode; EpisodeVO.sortLevels orders these by level_id.
 */
package com.gartevik.winterland.data.vo;

public class EpisodeLevelVO {

    public String level_name;
    public int index = 0;
    public int level_id = 0;

}
