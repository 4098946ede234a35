/*
 * Base scene2d stage that draws box2dLight lighting over its actors and advances the global timer
 * registry each frame. A second orthographic camera at one tenth of the viewport size supplies the
 * ray handler's matrix, and each act sets its position to the stage camera position scaled by 0.1.
 * Point and cone lights come from two pools that the constructor pre-fills with 60 and 5 lights,
 * and each obtain call configures a light from a LightVO. IntervalTimer effects are only stored in
 * a list, and handleTimer removes the given one.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.WinterlandGame;
import com.gartevik.winterland.data.LevelDataLoader;
import com.gartevik.winterland.data.vo.LightVO;
import com.gartevik.winterland.manager.TextureManager;
import com.gartevik.winterland.timer.IntervalTimer;
import com.gartevik.winterland.timer.TimerRegistry;

import box2dLight.ConeLight;
import box2dLight.Light;
import box2dLight.PointLight;
import box2dLight.RayHandler;

import java.util.ArrayList;

public class LightStage extends Stage {

	public LevelDataLoader levelData;
	public TextureManager textureManager;

	public RayHandler rayHandler;
	
	public WinterlandGame game;
	
	protected ArrayList<IntervalTimer> effects = new ArrayList<IntervalTimer>(1);
	protected OrthographicCamera camera = null;

	private FPSLogger fpsLogger;
	
	@Override
	public Array getActors() {
		return getRoot().getChildren();
	}

	public LightStage(float width, float height, final WinterlandGame game) {		
		super(new com.badlogic.gdx.utils.viewport.StretchViewport(width, height));
		
		levelData = game.gameData;
		textureManager = game.atlasManager;
		this.game = game;
		
		camera = new OrthographicCamera(width/10, height/10);
		camera.update();
		
		rayHandler = new RayHandler(null);
		
		// This is a static setting, so it applies to every RayHandler and not only to this
		// stage's.
		RayHandler.useDiffuseLight(true);
		rayHandler.setCombinedMatrix(camera.combined);		
		
		int coneLightAmount = 5;
		int pointLightAmount = 60;

		fpsLogger = new FPSLogger();
		
		// pre-fill the light pools by obtaining and freeing lights
		PointLight[] pointLights = new PointLight[pointLightAmount];		
		for (int i = 0; i < pointLights.length; i++) {
			LightVO light = new LightVO();
			light.distance = 5;
			pointLights[i] = obtainPointLight(light);
		}
		// Lights are freed only after all of them have been obtained, so the pool has to create 60
		// separate lights instead of handing the same one back repeatedly.
		for (int i = 0; i < pointLights.length; i++) {
			PointLight light = pointLights[i];
			pointLights[i] = null;
			freeLight(light);
		}		
		
		ConeLight[] coneLights = new ConeLight[coneLightAmount];
		for (int i = 0; i < coneLightAmount; i++) {
			LightVO light = new LightVO();
			light.distance = 5;
			coneLights[i] = obtainConeLight(light);
		}
		for (int i = 0; i < coneLightAmount; i++) {
			ConeLight light = coneLights[i];
			coneLights[i] = null;
			freeLight(light);
		}

		rayHandler.setAmbientLight(new Color(0.5f, 0.5f, 0.5f, 1));		
	}
	
	
	@Override
	public void draw () {
		// Actors are drawn first so that the light map rendered by updateAndRender blends over
		// them.
		getCamera().update();
		camera.update();
        
		super.draw();	
	    rayHandler.updateAndRender();
	}
	
	@Override
	public void dispose () {
		pointLightPool.clear();
		coneLightPool.clear();
		camera = null;
		// If disposing the handler throws, the reference is dropped and super.dispose still runs.
		try {
			rayHandler.dispose();
		} catch(Exception e) {
			rayHandler = null;
		}
		
		super.dispose();
	}
	
	@Override
	public void act(float delta) {
		// cpy() keeps scl from scaling the stage camera's own position vector.
		camera.position.set(this.getCamera().position.cpy().scl(0.1f));

		rayHandler.setCombinedMatrix(camera.combined);
		
		TimerRegistry tRegistry = TimerRegistry.getInstance();
		// Finished timers are removed in place, and i-- makes the loop re-check the index the next
		// entry shifted into; for example, removing index 2 of 5 means the former index 3 is
		// checked next, now at index 2.
		for (int i = 0; i < tRegistry.timers.size(); i++) {
			if (tRegistry.timers.get(i).finished) {
				tRegistry.timers.remove(i--);
			} else
				tRegistry.timers.get(i).timer.update(delta);
		}
						
		super.act(delta);
	}
	
	public final LevelDataLoader getLevelData() {
		return levelData;
	}	
	
	public final void addEffect(IntervalTimer e) {
		effects.add(e);
	}
	
	public final void removeEffect(IntervalTimer e) {
		effects.remove(e);
	}
	
	public final void handleTimer(IntervalTimer timer) {
		removeEffect(timer);
	}
	
	
	/**
	 * Field initializers run before the constructor body, so both pools already exist when the
	 * constructor pre-fills them.
	 */
	private Pool<PointLight> pointLightPool = new ElementPool(this);	
	private Pool<ConeLight> coneLightPool = new ColoredActorPool(this);	
	
	
	/**
	 * Takes a pooled light, copies colour, position and static flag from the LightVO, and scales
	 * the distance by ScreenSizeSelector.scale, so distance 5 at scale 2 becomes 10.
	 */
	public final PointLight obtainPointLight(LightVO newLight) {
		
		PointLight light = pointLightPool.obtain();
		
		light.setColor(newLight.r, newLight.g, newLight.b, newLight.a);
		
		light.setDistance(newLight.distance*ScreenSizeSelector.scale);
		light.setPosition(newLight.x, newLight.y);
		light.setStaticLight(newLight.isStatic);
		light.setActive(true);
		light.update();
		
		return light;
	}
	
	public final ConeLight obtainConeLight( LightVO newLight) {
		
		ConeLight light = coneLightPool.obtain();
		
		light.setColor(newLight.r, newLight.g, newLight.b, newLight.a);
		light.setDistance(newLight.distance*ScreenSizeSelector.scale);
		light.setPosition(newLight.x, newLight.y);
		light.setStaticLight(newLight.isStatic);
		light.setDirection(newLight.directionDegree);
		light.setConeDegree(newLight.coneDegree);
		
		light.setActive(true);
		
		light.update();
		
		return light;
	}
	
	/**
	 * Anything that is not a PointLight goes to the cone pool, so any other Light type fails the cast.
	 */
	private void freeLight(Light light) {
		// Lights are deactivated before pooling so that idle pooled lights are not rendered.
		light.setActive(false);
		if (light instanceof PointLight) 
			pointLightPool.free((PointLight) light);
		else
			coneLightPool.free((ConeLight) light);
	}

}
