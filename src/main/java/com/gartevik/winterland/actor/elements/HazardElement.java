/*
 * Each frame, this advances an interval timer when one is set and adds up parent offsets to get
 * the element's stage position. It then tests its bounds against every falling cloud of the
 * player. The first overlap sets hit, logs a message and shrinks that cloud to half scale over 0.1
 * seconds. Nothing in this class clears hit, so later overlaps have no effect.
 */
package com.gartevik.winterland.actor.elements;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.winterland.actor.FallingCloud;
import com.gartevik.winterland.data.vo.ElementVO;
import com.gartevik.winterland.hud.GameStage;
import com.gartevik.winterland.hud.LightStage;
import com.gartevik.winterland.timer.IntervalTimer;

import java.util.ArrayList;

public final class HazardElement extends ElementActor {
    private IntervalTimer timer;
    private float worldX = 0;
    private float worldY = 0;
    private float itemX = 0;
    private float itemY = 0;
    private boolean hit = false;

    private GameStage gameScreen;

    public HazardElement(ElementVO element, LightStage world) {
        super(element, world);
        gameScreen = (GameStage) world;

    }

    @Override
    public final void act(float delta) {
        // The timer is updated before collision checks and skipped when none has been assigned.
        if (timer != null) {
            timer.update(delta);
        }

        ArrayList<FallingCloud> clouds = gameScreen.player.clouds;

        worldX = getX();
        worldY = getY();

        Group p = getParent();
        while (p != null) {
            // Only parent translations are added up, giving the position in the same space as the
            // cloud position worked out below.
            worldX += p.getX();
            worldY += p.getY();
            p = p.getParent();
        }

        for (int n = 0; n < clouds.size(); n++) {
            FallingCloud cloud = clouds.get(n);

            itemX = cloud.getX();
            itemY = cloud.getY();

            p = cloud.getParent();
            while (p != null) {
                itemX += p.getX();
                itemY += p.getY();
                p = p.getParent();
            }

            // Both rectangles use stage coordinates, so clouds in other groups are compared
            // fairly. The hit check limits the reaction to a single cloud.
            if (Intersector.overlaps(new Rectangle(itemX, itemY, cloud.getWidth(), cloud.getHeight()), new Rectangle(worldX, worldY, getWidth(), getHeight())) && !hit) {
                hit = true;
                System.out.println(" Evillllllllllllll ");
                cloud.addAction(Actions.scaleTo(0.5f, 0.5f, 0.1f));
            }
        }

        super.act(delta);
    }

}
