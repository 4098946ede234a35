/*
 * Item template read from the item config. It holds an id, names, type, category, a configuration
 * variables string, and lists of images, animations, labels, effects and lights.
 */
package com.gartevik.winterland.data.vo;

import java.util.ArrayList;

public class ItemCoreVO {

    /**
     * Used as the key in LevelDataLoader.itemsById.
     */
    public int item_id = 0;
    public String item_name;
    public String main_picture_name;
    public int type = 0;
    public String category;

    public ArrayList<ImageVO> images = new ArrayList<ImageVO>(1);
    public ArrayList<AnimImageVO> animImages = new ArrayList<AnimImageVO>(1);
    public ArrayList<LabelVO> labels = new ArrayList<LabelVO>(1);
    public ArrayList<EffectVO> effects = new ArrayList<EffectVO>(1);
    public ArrayList<LightVO> lights = new ArrayList<LightVO>(1);

    public String configuration_variables = "";

    /**
     * Scales each child's position in place, x by scaleX and y by scaleY. LevelDataLoader calls it
     * once per item during loading, so a second call would multiply the scale again.
     */
    public void mulXY(float scaleX, float scaleY) {
        for (int i = 0; i < images.size(); i++) {

            ImageVO ivo = images.get(i);
            ivo.x *= scaleX;
            ivo.y *= scaleY;
        }

        for (int i = 0; i < animImages.size(); i++) {

            AnimImageVO ivo = animImages.get(i);
            ivo.x *= scaleX;
            ivo.y *= scaleY;
        }

        for (int i = 0; i < labels.size(); i++) {

            LabelVO ivo = labels.get(i);
            ivo.x *= scaleX;
            ivo.y *= scaleY;
            // Font size follows scaleY only. fontSize is an int, so the result is truncated: 15
            // scaled by 1.5 becomes 22.
            ivo.fontSize *= scaleY;
        }

        for (int i = 0; i < effects.size(); i++) {

            EffectVO ivo = effects.get(i);
            ivo.x *= scaleX;
            ivo.y *= scaleY;
        }

        for (int i = 0; i < lights.size(); i++) {
            // Lights scale through LightVO.mulXY, which changes only their x and y.
            lights.get(i).mulXY(scaleX, scaleY);
        }


    }


}
