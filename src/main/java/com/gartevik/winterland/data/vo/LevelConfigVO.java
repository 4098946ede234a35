package com.gartevik.winterland.data.vo;

public class LevelConfigVO {

    public float gravity = 50;
    public float wind = 0;
    public float airDensity = 0;
    public float shipStartX = 0;
    public float shipStartY = 0;
    public float leftBorderPos = -100;
    public float rightBorderPos = 100;
    public float topBorderPos = 100;
    public float bottomBorderPos = -100;
    public CameraVO cameraData = new CameraVO();
    public CameraVO cameraAnim = new CameraVO();

    public AmbienceVO globalAmbience = new AmbienceVO();

    /**
     * Scales in place. gravity, the top and bottom borders use scaleY. wind, airDensity,
     * shipStartX, the left and right borders and the camera x values use scaleX.
     */
    public void mulXY(float scaleX, float scaleY) {
        this.gravity *= scaleY;
        this.wind *= scaleX;
        this.airDensity *= scaleX;
        this.shipStartX *= scaleX;
        this.shipStartY *= scaleY;
        this.cameraData.x *= scaleX;
        this.cameraData.y *= scaleY;
        this.cameraAnim.x *= scaleX;
        this.cameraAnim.y *= scaleY;
        this.leftBorderPos *= scaleX;
        this.rightBorderPos *= scaleX;
        this.topBorderPos *= scaleY;
        this.bottomBorderPos *= scaleY;

    }


}
