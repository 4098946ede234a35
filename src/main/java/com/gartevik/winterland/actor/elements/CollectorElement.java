/*
 * Each frame, this computes the element's stage position by adding up its parents' offsets and
 * tests its bounds against every falling cloud the player owns. The first overlap adds one to the
 * game stage's collected count and fades that cloud out. The method then derives a progress value
 * from the horizontal distance between the player and the element. While that value is at most 100
 * and not growing, it becomes the stage's coin count, and once it reaches 30 or below collection
 * is armed again.
 */
package com.gartevik.winterland.actor.elements;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.actor.FallingCloud;
import com.gartevik.winterland.data.vo.ElementVO;
import com.gartevik.winterland.hud.GameStage;
import com.gartevik.winterland.hud.LightStage;

import java.util.ArrayList;

public final class CollectorElement extends ElementActor {
    private boolean collected = false;
    private float itemX = 0;
    private float itemY = 0;
    private float worldY = 0;
    public float worldX = 0;
    /**
     * Stage pixels per progress unit, scaled with the screen. With scale 1, a player 900 px away
     * gives a progress of 30.
     */
    private float spacing = 30 * ScreenSizeSelector.scale;

    public boolean moving = false;
    public boolean active = false;

    /**
     * Starts above 100, so on the first frame the test oldProgress >= progress passes whenever the
     * player is already within 100 units.
     */
    public float progress = 110;

    private GameStage gameScreen;

    public CollectorElement(ElementVO element, LightStage world) {
        super(element, world);
        gameScreen = (GameStage) world;
    }

    @Override
    public final void act(float delta) {
        ArrayList<FallingCloud> clouds = gameScreen.player.clouds;

        worldX = getX();
        worldY = getY();

        Group p = getParent();
        // Only translations are added up, so a parent's rotation or scale does not affect worldX
        // and worldY.
        while (p != null) {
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

            // The collected flag lets one cloud be counted, and then blocks further counts until
            // progress drops to 30 or below.
            if (Intersector.overlaps(new Rectangle(itemX, itemY, cloud.getWidth(), cloud.getHeight()),
                    new Rectangle(worldX, worldY, getWidth(), getHeight())) && !collected) {
                collected = true;
                ((GameStage) world).collected++;
                cloud.addAction(Actions.fadeOut(0.1f));
            }
        }

        float oldProgress = progress;
        // For example, with spacing 30, player x 1200 and worldX 300, progress is 900 / 30 = 30.
        progress = Math.abs(gameScreen.player.getX() - worldX) / spacing;

        // Coins update only while the player is within 100 units and is getting closer or holding
        // still, compared with the previous frame.
        if (progress <= 100 && oldProgress >= progress) {
            gameScreen.coins = (int) progress;
            if (progress <= 30) {
                collected = false;
            }
        }

        super.act(delta);
    }

}
