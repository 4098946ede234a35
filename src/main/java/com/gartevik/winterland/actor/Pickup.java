/*
 * Collectible image that, each frame, removes itself once it is far off to the left and tests its
 * rectangle against the player's circle. The first hit sets collected, removes the pickup from the
 * stage and from the lane's spawned list, and hands it to the HUD's fly-in. The collected flag
 * stops any later hit from handing it over again.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.hud.GameStage;

public final class Pickup extends Image {

    public int type = 1;

    public String textureName;

    /**
     * The circle and rectangle are reused on every frame rather than allocated per call.
     */
    private Circle circle = new Circle();

    private Rectangle bounds = new Rectangle();

    public boolean collected = false;

    private GameStage game;

    public Pickup(final GameStage game, final String textureName, final int type) {
        super(game.textureManager.findMainRegion(textureName));

        this.game = game;
        this.textureName = textureName;
        this.type = type;
    }

    @Override
    public void act(float delta) {

            if (getX() < -200f * ScreenSizeSelector.heightScale) {
                removeSelf();
            }

            // The player's x and y are used directly as the circle's centre.
            circle.set(game.player.getX(), game.player.getY(), game.player.radius);
            bounds.set(getX(), getY(), getWidth(), getHeight());

            //bounds collision check, from the centre of the bounds
            float xDistance =  Math.abs(circle.x - (bounds.x + bounds.width / 2));
            float yDistance = Math.abs(circle.y - (bounds.y + bounds.height / 2));

            boolean hit = false;
            // Rejects the hit when the circle's centre is farther than half the rectangle plus the
            // radius from the rectangle's centre on either axis.
            if (!(xDistance > (bounds.width / 2 + circle.radius)
                    || yDistance > (bounds.height / 2 + circle.radius))) {
                // Within the rectangle's half-extent on either axis, the circle must overlap an
                // edge.
                if (xDistance <= bounds.width / 2
                        || yDistance <= bounds.height / 2) {
                    hit = true;
                } else {
                    // Otherwise the circle is near a corner. With half sizes 20, radius 10 and
                    // distances 26 and 27, the result is 6² + 7² = 85 ≤ 100, so it is a hit.
                    float endDistance = (float) (Math.pow((xDistance - bounds.width / 2), 2)
                            + Math.pow((yDistance - bounds.height / 2), 2));
                    hit = (endDistance <= (Math.pow(circle.radius, 2)));
                }
            }

            if (hit && !collected) {
                collected = true;
                removeSelf();
                game.hud.flyIn(this);
            }

        super.act(delta);
    }

    /**
     * Detaches the pickup from the stage and from the lane's spawned list, so neither keeps it.
     */
    private void removeSelf() {
        remove();
        game.playerLane.spawnedActors.remove(this);
    }
}
