/*
 * Named image placed at x, y with a rotation; ItemCoreVO.mulXY scales x and y.
 */
package com.gartevik.winterland.data.vo;

public class ImageVO {

    public String name;
    public float x = 0;
    public float y = 0;
    public float rotation = 0;

}
