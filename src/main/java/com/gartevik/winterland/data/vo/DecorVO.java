/*
 * Decoration item; LevelVO.mulXY scales a repeat size only when it is positive, so the -1 default
 * stays -1.
 */
package com.gartevik.winterland.data.vo;

public class DecorVO extends MainItemVO {

    public boolean isFlipedH = false;
    public boolean isFlipedV = false;

    public int repeatableWidth = 300;
    public int repeatableHeight = -1;
    public float[] tint = null;

}
