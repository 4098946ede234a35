/*
 * Position, rotation, z index and layer index shared by background, decoration and element items.
 */
package com.gartevik.winterland.data.vo;

public class MainItemVO {

    public int itemId = 0;
    public float x = 0;
    public float y = 0;
    public float rotation = 0;
    public int zIndex = -1;
    public int    layaerIndex = 0;

}
