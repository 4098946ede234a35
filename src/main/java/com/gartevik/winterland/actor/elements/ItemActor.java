/*
 * Base scene2d group for a placed level item. The constructor copies the position and rotation
 * from the placement record and looks up the item's shared definition by id in the stage's level
 * data. When a definition exists, a LightGroup is attached for each light it defines. The stage's
 * level data and texture manager are kept in fields for subclasses. Each frame, act moves each
 * light group to its defined position plus this actor's position divided by ten.
 */
package com.gartevik.winterland.actor.elements;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.gartevik.winterland.data.LevelDataLoader;
import com.gartevik.winterland.data.vo.ItemCoreVO;
import com.gartevik.winterland.data.vo.LightVO;
import com.gartevik.winterland.data.vo.MainItemVO;
import com.gartevik.winterland.hud.LightStage;
import com.gartevik.winterland.manager.TextureManager;

import java.util.ArrayList;

public class ItemActor extends Group {

    public LevelDataLoader dataManager;
    public TextureManager itemManager;

    public LightStage world;
    private MainItemVO itemVO;
    protected ItemCoreVO itemCore;

    protected boolean ready = false;
    protected ArrayList<LightGroup> lightActors = new ArrayList<LightGroup>(0);

    public ItemActor(final String name, MainItemVO object, LightStage world) {
        super();
        setName(name);
        this.world = world;
        this.dataManager = this.world.levelData;
        this.itemManager = this.world.textureManager;
        itemVO = object;
        setX(itemVO.x);
        setY(itemVO.y);
        setRotation(itemVO.rotation);
        // When the id is unknown itemCore stays null, no light groups are made, and the loop in
        // act does nothing.
        itemCore = this.world.levelData.getItem(itemVO.itemId);
        if (itemCore != null) {
            restart();
        }
        setTransform(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (int i = 0; i < lightActors.size(); i++) {
            // Index i pairs each light group with its definition, because restart adds them in
            // list order. For example, a light x of 5 with actor x 300 gives 5 + 30 = 35.
            LightVO lightVO = itemCore.lights.get(i);
            lightActors.get(i).setPosition((lightVO.x + getX() / 10), (lightVO.y + getY() / 10));
        }
    }

    private void restart() {
        for (int n = 0; n < itemCore.lights.size(); n++) {
            LightVO lightData = itemCore.lights.get(n);
            LightGroup lightActor = new LightGroup(lightData, world);
            addActor(lightActor);
            lightActors.add(lightActor);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Whenever any child is hit, the whole item is reported, so touches select the group
        // rather than a part.
        Actor actor = super.hit(x, y, touchable);
        if (actor == null) {
            return null;
        }
        return this;
    }
}
