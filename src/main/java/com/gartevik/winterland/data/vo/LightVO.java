package com.gartevik.winterland.data.vo;

/**
 * Light record, point or cone, with colour, ray count, distance and angles. mulXY scales only its
 * position; distance, rays and angles keep their values.
 */
public class LightVO {
    public enum LightType {
        POINT,CONE
    }
    public String name = "";
    public LightType type;
    public float x = 0;
    public float y = 0;
    public float r;
    public float g;
    public float b;
    public int rays = 8;
    public int distance = 0;
    public float a = 0;
    public float directionDegree = 0;
    public float coneDegree = 30;
    public boolean isStatic = true;

    public void mulXY(float x, float y) {
        this.x *= x;
        this.y *= y;
    }
}
