/*
 * Holds an RGBA colour that defaults to mid grey with zero alpha; toString prints all four
 * channels separated by tabs.
 */
package com.gartevik.winterland.data.vo;

public class AmbienceVO {

    public float red = 0.5f;
    public float green = 0.5f;
    public float blue = 0.5f;
    public float alpha = 0;

    @Override
    public String toString() {
        return "Red=" + red + ";\t\tGreen=" + green + ";\t\tBlue=" + blue + ";\t\tAlpha=" + alpha;
    }
}
