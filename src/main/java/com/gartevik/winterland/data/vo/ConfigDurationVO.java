/*
 * Duration config entry; LevelDataLoader sorts entries by layer and loads layer 2 names as levels.
 */
package com.gartevik.winterland.data.vo;

public class ConfigDurationVO {

    public String name;
    public int layer;
    public int difficulty;
}
