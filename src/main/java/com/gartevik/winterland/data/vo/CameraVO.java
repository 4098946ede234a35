/*
 * Camera position, 500 by 500 by default; LevelConfigVO.mulXY scales both coordinates.
 */
package com.gartevik.winterland.data.vo;

public class CameraVO {

    public float x = 500;
    public float y = 500;

}
