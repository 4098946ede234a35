/*
 * Animated menu backdrop built on LightStage. It loads the "menu" level, stacks four scrollers
 * over it, and adds a background decoration, a balloon group, the hero, two snow effects and a
 * cloud. Each act slides the snow layers and the scrollers' collectibles left, wrapping them back
 * to the right. A 2.5 s IntervalTimer sets cloudMoving through CloudTrigger. The cloud then
 * crosses once, is reset past the right edge at a random height, and stops until the flag is set
 * again. A 10.5 s timer registered with TimerRegistry drives BalloonSpawner.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.WinterlandGame;
import com.gartevik.winterland.actor.SantaDeerTether;
import com.gartevik.winterland.actor.elements.DecorActor;
import com.gartevik.winterland.effect.EffectActor;
import com.gartevik.winterland.data.vo.DecorVO;
import com.gartevik.winterland.data.vo.LevelVO;
import com.gartevik.winterland.timer.IntervalTimer;
import com.gartevik.winterland.timer.Timer;
import com.gartevik.winterland.timer.TimerRegistry;

import java.util.ArrayList;

public final class MenuStage extends LightStage {

	public MainStage mainStage;
	public SantaDeerTether hero;

	private DecorActor background;

	private ArrayList<LevelScroller> scrollers = new ArrayList<LevelScroller>();
	/**
	 * This field is package-private so BalloonSpawner can add balloons. It is added after the
	 * scrollers and background, so balloons draw above them and below the hero and snow.
	 */
	Group balloonGroup;

	private EffectActor[] snowLayers = new EffectActor[2];

	/**
	 * Index of the snow layer currently tested against the left threshold; the two layers take
	 * turns.
	 */
	private int snowIndex;

	private float scrollSpeed = 70 * ScreenSizeSelector.heightScale;
	private Image cloudImage;

	/**
	 * This flag is package-private so CloudTrigger can set it.
	 */
	boolean cloudMoving = false;

	private IntervalTimer cloudTimer;

	public MenuStage(float width, float height, WinterlandGame game) {
		super(width, height, game);
		
		buildMenu();		
	}

	private void buildMenu() {
		levelData.loadLevel("menu");
		
		LevelVO level = levelData.currentLevel;
		LevelVO[] l = new LevelVO[] { level, level };
			
		for (int i = 0; i < 4; i++) {
			LevelScroller s;
			if (i != 3) {
				s = new LevelScroller(this, l, i + 1);
			} else{
				s = new LevelScroller(this, l, 0);
			}
			addActor(s);
			// Speed 0 leaves all movement to act, which shifts each scroller's collectibles
			// directly.
			s.setSpeed(0);
			s.collectCollectibles();
			scrollers.add(s);
		}
		
		balloonGroup = new Group();
		
		// build the background actor from the first decoration with item id 428 or 412
		for (int i = 0; i < scrollers.get(0).levels[0].decorations.size(); i++) {
			DecorVO dV = scrollers.get(0).levels[0].decorations.get(i);
			if (dV.itemId == 428 || dV.itemId == 412) {
				dV.repeatableWidth = (int) (getWidth() * 1.2f);
				dV.x = -40*ScreenSizeSelector.heightScale;
				background = new DecorActor("bgActor", dV, this);				
				addActor(background);
				background.setZIndex(0);
				break;			
			}
		}
		
		addActor(balloonGroup);	
		hero = new SantaDeerTether(this, getWidth()/2, getHeight()/2);
		hero.setScale(0.6f);
		addActor(hero);
		
		snowIndex = 0;
		snowLayers[0] = new EffectActor(this, "snow");
		snowLayers[0].setX(1000*ScreenSizeSelector.scale*0.5f);
		snowLayers[0].setY(getHeight()*1.6f);
		snowLayers[0].startEffects();
		addActor(snowLayers[0]);
		
		snowLayers[1] = new EffectActor(this, "snow");
		snowLayers[1].setX(1000*ScreenSizeSelector.scale*1.5f);
		snowLayers[1].setY(getHeight()*1.6f);
		snowLayers[1].startEffects();
		addActor(snowLayers[1]);

		// Fifty 0.1 s steps (5 s) pre-run the snow so it already covers the screen when shown.
		// Calling draw outside stage.draw requires opening the batch around it.
		for (int i = 0; i < 50; i++) {
			snowLayers[0].act(0.1f);
			snowLayers[1].act(0.1f);
			
			getBatch().begin();
			snowLayers[0].draw(getBatch(), 1);	
			snowLayers[1].draw(getBatch(), 1);			
			getBatch().end();
		}		

		cloudImage = new Image(textureManager.findMainRegion("blurredCloud") );
		cloudImage.setX(getWidth() + 200*ScreenSizeSelector.heightScale);
		cloudImage.setY(getHeight() - 90*ScreenSizeSelector.widthScale);
		addActor(cloudImage);
		
		cloudTimer = new IntervalTimer(2.5f, new CloudTrigger(this));
		
		TimerRegistry.register(new Timer(10.5f, true,new BalloonSpawner(this)));
		
		if (game.activity != null)
			game.adManager.showGiftiz();
	}

	@Override
	public final void act (float delta) {

		snowLayers[0].setX(snowLayers[0].getX() + (-300*ScreenSizeSelector.heightScale*delta));
		snowLayers[1].setX(snowLayers[1].getX() + (-300*ScreenSizeSelector.heightScale*delta));
		
		// Only the leading layer is tested. Once it passes -500×scale it jumps to 1500×scale,
		// behind the other layer, which then becomes the leading one.
		if (snowLayers[snowIndex].getX() < -500 * ScreenSizeSelector.scale) {
			snowLayers[snowIndex].setX(1000*ScreenSizeSelector.scale*1.5f);
			
			if (snowIndex == 0) 
				snowIndex = 1;
			else 
				snowIndex = 0;			
		}

		for (int i = 0; i < scrollers.size(); i++) {
			LevelScroller scrl = scrollers.get(i);

			for (int j = 0; j < scrl.collectibles.size(); j++) {
				Actor a = scrl.collectibles.get(j); 
				// Scroller i moves at scrollSpeed + 120·i, so at heightScale 1 index 2 moves at 70
				// + 240 = 310 units per second.
				a.setX(a.getX() - ((scrollSpeed + i*120) * delta));
				
				// A collectible whose right edge reaches 0 reappears 150 scaled units beyond the
				// right edge.
				if (a.getX() + a.getWidth() <= 0) {
					a.setX(getWidth() + 150*ScreenSizeSelector.heightScale);
				}
			}						
		}
		
		cloudTimer.update(delta);
		
		if (cloudMoving) {
			// The cloud moves at 30 × scrollSpeed, which is 2100 units per second at heightScale
			// 1.
			cloudImage.setX(cloudImage.getX() - (scrollSpeed * 30 * delta));	
			if (cloudImage.getX() < -cloudImage.getWidth() - 50*ScreenSizeSelector.heightScale) {
				cloudImage.setX(getWidth() + 200*ScreenSizeSelector.heightScale);
				
				float rndY = MathUtils.random(0, getHeight());
				
				cloudImage.setY(rndY);
				cloudMoving = false;
			}
		}
		
		super.act(delta);	
	}	

}
