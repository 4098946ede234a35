/*
 * Level description parsed by Gson from a level file: ids, names, physics values, lists of
 * backgrounds, polygons, decorations, elements and lights, a level config and an atlas path. mulXY
 * scales the geometry in place to the screen. constructJsonString turns the level back into
 * pretty-printed JSON.
 */
package com.gartevik.winterland.data.vo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;

import java.io.StringWriter;
import java.util.ArrayList;

public class LevelVO {

    public int levelId = 1;
    public int epizodeId = 1;
    public String levelName = "untitled";
    public int levelNum = 1;
    public int episodeNum = 1;
    public int index = -1;
    public int difficluty = 0;
    public int gravity = 0;
    public int airDensity = 0;
    public int fuelReserve = 0;
    public ArrayList<BackgroundVO> backgrounds = new ArrayList<BackgroundVO>(1);
    public ArrayList<PolygonVO> polygons = new ArrayList<PolygonVO>(1);
    public ArrayList<DecorVO> decorations = new ArrayList<DecorVO>(1);
    public ArrayList<String> obstacles = new ArrayList<String>(1);
    public ArrayList<ElementVO> elements = new ArrayList<ElementVO>(1);
    public ArrayList<LightVO> lights = new ArrayList<LightVO>(1);
    public LevelConfigVO levelConfig = new LevelConfigVO();
    public String atlasPath = "main_packs/";
    /**
     * Stays null unless the level file supplies it.
     */
    public AIMessagesVo aiVo;

    /**
     * Writes this object's fields through Gson with pretty printing, prints the text to standard
     * output and returns it. Values are written as they stand, so a level that has gone through
     * mulXY is saved in its scaled form.
     */
    public String constructJsonString() {

        GsonBuilder gson_builder = new GsonBuilder();
        gson_builder.setPrettyPrinting();
        Gson gson = gson_builder.create();
        String jsonString = null;


        if (this != null) {

            StringWriter writer = new StringWriter();
            gson.toJson(this, this.getClass(), writer);
            jsonString = writer.toString();
        } else {
            StringWriter writer = new StringWriter();
            gson.toJson(JsonNull.INSTANCE, writer);
            jsonString = writer.toString();
        }
        System.out.println(jsonString);
        return jsonString;


    }


    /**
     * Scales in place: horizontal positions and widths take x, vertical positions and heights take
     * y. Each polygon has its offset scaled here and its vertex arrays scaled in PolygonVO.mulXY.
     * The int gravity, airDensity and fuelReserve on this object are left as they are, and
     * levelConfig scales its own values.
     */
    public void mulXY(float x, float y) {
        for (int i = 0; i < backgrounds.size(); i++) {

            BackgroundVO ivo = backgrounds.get(i);
            ivo.x *= x;
            ivo.y *= y;
            ivo.height *= y;
            ivo.width *= x;
        }
        for (int i = 0; i < polygons.size(); i++) {

            PolygonVO ivo = polygons.get(i);
            ivo.x *= x;
            ivo.y *= y;

            ivo.mulXY(x, y);
        }
        for (int i = 0; i < decorations.size(); i++) {

            DecorVO ivo = decorations.get(i);
            ivo.x *= x;
            ivo.y *= y;
            // repeatableWidth is an int, so the product is truncated: 300 times 1.5 gives 450, but
            // 300 times 0.333 gives 99.
            if (ivo.repeatableWidth > 0)
            ivo.repeatableWidth *= x;
            if (ivo.repeatableHeight > 0)
            ivo.repeatableHeight *= y;
        }
        for (int i = 0; i < elements.size(); i++) {

            ElementVO ivo = elements.get(i);
            ivo.x *= x;
            ivo.y *= y;
        }
        for (int i = 0; i < lights.size(); i++) {
            lights.get(i).mulXY(x, y);
        }
        this.levelConfig.mulXY(x, y);

    }


}
