/*
 * Modal dialog built from a full-stage darkening layer, a centred panel and two buttons; the close
 * button dismisses it and the positive button is handled by PositiveListener. It starts fully
 * transparent. show fades the whole group in over 0.1 s. dismiss detaches it and resets alpha to
 * 0, so the next show fades in again. The caller must add the dialog to a stage before calling
 * show.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.actor.ui.BackgroundImage;
import com.gartevik.winterland.actor.ui.NamedButton;
import com.gartevik.winterland.hud.LightStage;

public final class FeedbackDialog extends Group {

    public NamedButton closeButton;

    public NamedButton positiveButton;

    private BackgroundImage panel;

    private BackgroundImage darkenBg;

    public FeedbackDialog(LightStage stage) {
        darkenBg = BackgroundImage.create(stage.textureManager.getBackgroundRegion("darkenBg"),
                stage.getWidth(), stage.getHeight());
        darkenBg.keepBlending();
        darkenBg.centerOnScreen();
        addActor(darkenBg);

        panel = BackgroundImage.create(stage.textureManager.getBackgroundRegion("feedbackDialog"), 495 * ScreenSizeSelector.scale, 283 * ScreenSizeSelector.pixelScale);
        panel.keepBlending();
        panel.centerOnScreen();
        addActor(panel);

        // The dialog stays invisible until show fades it in.
        this.getColor().a = 0;

        closeButton = new NamedButton("btn", stage.textureManager.findMainRegion("closeDlg"));
        // Puts the close button in the panel's top-right corner, inset by 10 scaled units.
        closeButton.setX(panel.getX() + panel.getWidth() - closeButton.getWidth() - 10 * ScreenSizeSelector.scale);
        closeButton.setY(panel.getY() + panel.getHeight() - closeButton.getHeight() - 10 * ScreenSizeSelector.widthScale);
        closeButton.addListener(new CloseListener(this));

        positiveButton = new NamedButton("btn", stage.textureManager.findMainRegion("positiveDlg"));
        // Puts the positive button near the panel's bottom-right corner, 30 pixel-scaled units
        // above its bottom edge.
        positiveButton.setX(panel.getX() + panel.getWidth() - positiveButton.getWidth() - 20 * ScreenSizeSelector.scale);
        positiveButton.setY(panel.getY() + 30 * ScreenSizeSelector.pixelScale);
        positiveButton.addListener(new PositiveListener(this, stage));


        // Adding an actor that already belongs to this group moves it to the end instead of
        // duplicating it, so the draw order stays background, panel, then the buttons on top.
        addActor(darkenBg);
        addActor(panel);

        addActor(closeButton);
        addActor(positiveButton);
    }

    public void dismiss() {
        this.remove();
        // The alpha is reset after removal so a later show starts its fade from 0.
        this.getColor().a = 0;
    }

    public void show() {
        addAction(Actions.fadeIn(0.1f));
    }
}
