/*
 * Animated image placement: atlas name, fps and x, y, which ItemCoreVO.mulXY scales.
 */
package com.gartevik.winterland.data.vo;

public class AnimImageVO {

    public int fps;
    public float x = 0;
    public float y = 0;
    public String atlasName;

}
