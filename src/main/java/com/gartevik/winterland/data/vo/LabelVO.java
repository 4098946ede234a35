package com.gartevik.winterland.data.vo;

/**
 * fontSize is an int, so scaling it drops any fraction.
 */
public class LabelVO {

    public String fontName;
    public float x = 0;
    public float y = 0;
    public String text;
    public int fontSize;

}
