/*
 * Slide-in pause menu for the game stage. It holds a darkening layer, a left panel that moves in
 * from off-screen, a content group with a title and three buttons (main menu, restart, sound), and
 * a separate pause/play button. Everything starts transparent and scaled to zero. open runs fade,
 * move and pop-scale actions and close reverses most of them; the opened flag turns repeated calls
 * into no-ops. The listeners call back into close, resumeGame and switchScreen, and close also
 * resumes the game stage.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.actor.ui.BackgroundImage;
import com.gartevik.winterland.actor.ui.NamedButton;
import com.gartevik.winterland.hud.GameStage;
import com.gartevik.winterland.manager.FontCache;

public final class GameMenu extends Group {

    private BackgroundImage darkenBg;

    private BackgroundImage menuPanel;

    /**
     * Guards open and close so each runs only on a real state change.
     */
    private boolean opened = false;

    private NamedButton pauseButton;

    /**
     * Children are laid out around the group's x = 0, so the group's x is the centre line of the
     * button row, and its 0,0 origin is the point the pop scale grows from.
     */
    private Group content;

    private NamedButton restartButton;

    private NamedButton toMenuButton;

    private ImageButton soundButton;

    private Label titleLabel;

    GameStage game;

	private InputListener soundListener;
	
    public GameMenu(final GameStage game) {
        // Lets touches reach this group and its children; close switches it to disabled so a
        // hidden menu ignores input.
        setTouchable(Touchable.enabled);

        this.game = game;

        content = new Group();

        //Create background and add the tint
        darkenBg = BackgroundImage.create(game.textureManager.getBackgroundRegion("darkenBg"), game.getWidth(), game.getHeight());
        darkenBg.keepBlending();
        darkenBg.centerOnScreen();
        addActor(darkenBg);
        darkenBg.getColor().a = 0;


        System.out.println(game.getWidth());
        menuPanel = BackgroundImage.create(game.textureManager.getBackgroundRegion("leftMenu"), 250 * ScreenSizeSelector.scale, game.getHeight());
        menuPanel.keepBlending();
        // The panel starts one full width off the left edge, and open slides it to x = 0.
        menuPanel.setX(-menuPanel.getWidth());
        menuPanel.setY(0);
        addActor(menuPanel);
        menuPanel.getColor().a = 0;

        toMenuButton = new NamedButton("btn", game.textureManager.findMainRegion("toMenu"));
        restartButton = new NamedButton("btn", game.textureManager.findMainRegion("restartLvl"));

        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        // The up image shows the current sound state and the down and checked images show the
        // opposite one; the button toggles its checked state on each click, so its image follows
        // the setting.
        if (game.levelData.settings.soundOn) {
            style.up = new TextureRegionDrawable(game.textureManager.findMainRegion("sound"));
            style.down = new TextureRegionDrawable(game.textureManager.findMainRegion("noSound"));
            style.checked = new TextureRegionDrawable(game.textureManager.findMainRegion("noSound"));
        } else {
            style.up = new TextureRegionDrawable(game.textureManager.findMainRegion("noSound"));
            style.down = new TextureRegionDrawable(game.textureManager.findMainRegion("sound"));
            style.checked = new TextureRegionDrawable(game.textureManager.findMainRegion("sound"));
        }

        soundButton = new ImageButton(style);
        pauseButton = new NamedButton("btn", game.textureManager.findMainRegion("pausePlay"));
        // Without transform the scale actions in open would not resize the button when it is
        // drawn.
        pauseButton.setTransform(true);

        content.setWidth(menuPanel.getWidth());
        content.setHeight(65 * ScreenSizeSelector.pixelScale);
        content.setOriginX(0);
        content.setOriginY(0);

        //positioning
        content.setX((float) (menuPanel.getWidth() / 2 + 5 * ScreenSizeSelector.scale));
        // The content row sits 180 pixel-scaled units below the top; at pixelScale 1 and a
        // 720-unit stage that is y = 540.
        content.setY((float) (game.getHeight() - 180 * ScreenSizeSelector.pixelScale));

        //Set Y
        soundButton.setY(0);
        restartButton.setY(0);
        toMenuButton.setY(0);

        // Places the pause button 68 scaled units below the content row, measured to its top edge;
        // in the example above its bottom is 540 - 68 - its height.
        pauseButton.setY(content.getY() - 68 * ScreenSizeSelector.pixelScale - pauseButton.getHeight());
        // Centres the pause button horizontally within the panel's width.
        pauseButton.setX((float) (menuPanel.getWidth() / 2 - pauseButton.getWidth() / 2));

        // set X position
        restartButton.setX(0 - restartButton.getWidth() / 2);
        toMenuButton.setX(restartButton.getX() - 32 * ScreenSizeSelector.scale - toMenuButton.getWidth());
        soundButton.setX(restartButton.getX() + restartButton.getWidth() + 32 * ScreenSizeSelector.scale);

        //Title
        titleLabel = new Label("0", new Label.LabelStyle(FontCache.getInstance().getFont("cbook"), com.badlogic.gdx.graphics.Color.WHITE));
        // Scales the font so one line is 20 × widthScale tall; a line height of 40 at widthScale 1
        // gives a scale of 0.5.
        titleLabel.setFontScale(20 * ScreenSizeSelector.widthScale / titleLabel.getStyle().font.getLineHeight());
        titleLabel.setText("Winterland");

        // Centres the title on the row's x = 0, using the preferred width after font scaling.
        titleLabel.setX((float) ((float) 0 * ScreenSizeSelector.scale - titleLabel.getPrefWidth() / 2));
        titleLabel.setY((float) (130 * ScreenSizeSelector.pixelScale));

        content.addActor(titleLabel);

        //Hide the pause button until the menu opens
        pauseButton.getColor().a = 0;
        pauseButton.setScaleX(0);
        pauseButton.setScaleY(0);

        //Hide the menu content until the menu opens
        content.getColor().a = 0;
        content.setScaleX(0);
        content.setScaleY(0);

        // Add actors
        content.addActor(toMenuButton);
        content.addActor(restartButton);
        content.addActor(soundButton);

        // The listener is also kept in a field on the menu.
        soundListener = new SoundToggleListener(this);
        soundButton.addListener(soundListener);

        addActor(content);
        addActor(pauseButton);

        restartButton.addListener(new RestartListener(this));

        pauseButton.addListener(new PauseListener(this));

        toMenuButton.addListener(new MainMenuListener(this));
    }

    /**
     * RestartListener calls this after close, so the stage has already been resumed when it is
     * flagged resumable and restarted.
     */
    public void resumeGame() {
        game.canResume = true;
        game.restart();
    }

    /**
     * Only posts the task; ScreenSwitchTask replaces the screen on a later frame, after
     * MainMenuListener has cleared the timers.
     */
    public void switchScreen() {

        //switch screens on the render thread
        Gdx.app.postRunnable(new ScreenSwitchTask(this));

    }

    public void open() {

        if (!opened) {
            float duration = 0.3f;

            opened = true;

            // Reset the pause button
            pauseButton.getColor().a = 0;
            pauseButton.setScaleX(0);
            pauseButton.setScaleY(0);

            // Re-enables the input that close disabled.
            setTouchable(Touchable.enabled);

            //Darken background fade in
            AlphaAction darkenFadeIn = Actions.fadeIn((float) 0.2,Interpolation.exp10Out);

            //add action for the darken background
            darkenBg.addAction(darkenFadeIn);

            //Left Menu fade in
            AlphaAction panelFadeIn = Actions.fadeIn((float) 0.2, Interpolation.exp10Out);

            //left menu move right
            MoveToAction panelMoveIn = Actions.moveTo(0, (float) 0.0, (float) duration);

            //add actions for the panel
            menuPanel.addAction(panelFadeIn);
            menuPanel.addAction(panelMoveIn);


            // pause button animations
            ScaleToAction makeSmallAction = Actions.scaleTo(0f, 0f, 0.1f);
            ScaleToAction makeSmallAction2 = Actions.scaleTo(0f, 0f, 0.1f);
            AlphaAction makeVisible = Actions.fadeIn(0.15f);
            ScaleToAction popAction = Actions.scaleTo(1.2f, 1.2f, 0.15f);
            ScaleToAction afterpopOut = Actions.scaleTo(1f, 1f, 0.05f);
            SequenceAction firstSequence = Actions.sequence(makeSmallAction, makeVisible);
            SequenceAction popSequence = Actions.sequence(makeSmallAction2, popAction, afterpopOut);

            //add actions for the pause button
            pauseButton.addAction(firstSequence);
            pauseButton.addAction(popSequence);

            //Menu Grow animations
            AlphaAction appearAction = Actions.fadeIn(0.15f);
            ScaleToAction group = Actions.scaleTo(1.2f, 1.2f, 0.15f);
            ScaleToAction afterpop = Actions.scaleTo(1.0f, 1.0f, 0.05f);
            SequenceAction secondSequence = Actions.sequence(group, afterpop);

            //add actions for content
            content.addAction(appearAction);
            content.addAction(secondSequence);

            //title text
            titleLabel.setText("Winterland");

            titleLabel.setX((float) ((float) 0 * ScreenSizeSelector.scale - titleLabel.getPrefWidth() / 2));
            titleLabel.setY((float) (130 * ScreenSizeSelector.pixelScale));

            //Play menu slide sound
            if (game.levelData.settings.soundOn) {
                game.levelData.soundManager.playSound("menuslide");
            }
        }
    }

    public void close() {

        if (opened) {

            float duration = 0.3f;

            opened = false;
            //When not shown disable touch
            setTouchable(Touchable.disabled);

            //Darken background fade out
            AlphaAction darkenFadeOut = Actions.fadeOut((float) 0.2, Interpolation.exp10Out);
            darkenBg.addAction(darkenFadeOut);

            AlphaAction panelFadeOut = Actions.fadeOut((float) 0.2, Interpolation.exp10Out);
            // Slides the panel back to one full width off-screen, matching its starting position.
            MoveToAction panelMoveOut = Actions.moveTo(-menuPanel.getWidth(), (float) 0.0, duration);
            menuPanel.addAction(panelMoveOut);
            menuPanel.addAction(panelFadeOut);

            //Menu shrink animation
            ScaleToAction groupAction = Actions.scaleTo(0f, 0f, 0.1f);

            //add actions
            content.addAction(groupAction);

            // pause Button
            pauseButton.getColor().a = 0;

            //play menu out sound
            if (game.levelData.settings.soundOn) {
                game.levelData.soundManager.playSound("menuout");
            }

            // Closing the menu always resumes the game stage, including when the restart path is
            // taken.
            game.resume();

        }
    }

}
