/*
 * Wraps one box2dLight light in a scene2d group. The constructor gets a point or cone light from
 * the stage, depending on the light's type, and places the group at ten times the stored
 * coordinates. Each frame, act adds up the parent offsets to get the stage position and hands the
 * light that position divided by ten.
 */
package com.gartevik.winterland.actor.elements;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.gartevik.winterland.data.vo.LightVO;
import com.gartevik.winterland.hud.LightStage;
import box2dLight.Light;

public final class LightGroup extends Group {

    public LightVO lightData = null;
    public Light lightSource = null;
    public LightStage world;

    public LightGroup(LightVO lightVO, LightStage world) {
        super();
        setName(lightVO.name);
        lightData = lightVO;

        this.world = world;

        // Types other than POINT and CONE leave lightSource null, and act then only moves the
        // group.
        switch (lightData.type) {

            case POINT:
                lightSource = this.world.obtainPointLight(lightData);
                break;
            case CONE:
                lightSource = this.world.obtainConeLight(lightData);
                break;

        }

        setX(lightData.x * 10);
        setY(lightData.y * 10);
    }

    @Override
    public final void act(float delta) {
        float worldx = getX();
        float worldy = getY();
        Group p = getParent();
        while (p != null) {
            worldx += p.getX();
            worldy += p.getY();
            p = p.getParent();
        }

        // The group's size follows the light's reach in stage pixels, so a distance of 25 gives
        // 250 x 250.
        setWidth(lightData.distance * 10);
        setHeight(lightData.distance * 10);

        if (lightSource != null) {
            lightSource.setPosition(worldx / 10, worldy / 10);
        }
        super.act(delta);
    }

    @Override
    public final Actor hit(float x, float y, boolean touchable) {
        // The touch area is a fixed 100 x 100 square centred on the group's origin, whatever its
        // width and height.
        if (x > -50 && y > -50 && x < 50 && y < 50) {
            return this;
        }
        return null;
    }

}
