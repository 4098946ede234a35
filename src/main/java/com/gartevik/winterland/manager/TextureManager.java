/*
 * Loads and caches the game's textures, texture atlases and particle-effect pools under paths
 * chosen from the screen size in ScreenSizeSelector. loadLevelAtlases queues level atlases on a
 * libGDX AssetManager, and repeated updateAtlases calls advance that loading step by step;
 * updateAtlases also switches the pack directory when a level names a different one. Background
 * textures are loaded directly on first request and cached by layer name, while particle effects
 * are pooled per configured name. disposeAll releases the atlases, the backgrounds and the asset
 * manager together.
 */
package com.gartevik.winterland.manager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.gson.JsonParser;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.data.LevelDataLoader;
import com.gartevik.winterland.data.vo.ItemCoreVO;
import com.gartevik.winterland.data.vo.LevelVO;
import com.gartevik.winterland.data.vo.ParticleListVO;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("rawtypes")
public final class TextureManager {
	
	public TextureAtlas mainAtlas;
	public TextureAtlas menuAtlas;
	public TextureAtlas particleAtlas;
	public com.badlogic.gdx.assets.AssetManager assetManager;	
	
	public HashMap <String,Texture> loadedTextures = new HashMap<String, Texture>(1);
	public HashMap <String,ParticleEffectPool> particlePools = new HashMap<String, ParticleEffectPool>(1);
	public HashMap <String,Texture> backgroundTextures = new HashMap<String, Texture>(1);
	public ArrayList <ParticleEffectPool.PooledEffect> activeEffects = new ArrayList<ParticleEffectPool.PooledEffect>(1);
	
	private String particlePath = "";
	/**
	 * updateAtlases replaces this prefix with a level's atlasPath, which is joined directly to
	 * resolutionSuffix and so needs its own trailing '/'.
	 */
	private String mainPacksDir = "main_packs/";
	
	public String resolutionSuffix;
	public HashMap<String, TextureAtlas> animAtlases = new HashMap<String, TextureAtlas>();
	
	public TextureManager()
	{
		// Example: currentSize {720, 1280} gives "1280_800", so 720 shares the 800 asset set,
		// while {480, 800} gives "800_480".
		if (ScreenSizeSelector.currentSize[0] == 720)
			this.resolutionSuffix = ScreenSizeSelector.currentSize[1] + "_800";
		else
			this.resolutionSuffix = ScreenSizeSelector.currentSize[1] + "_" + ScreenSizeSelector.currentSize[0]; 
		
		// A first entry other than 1200, 800, 720, 480 or 320 leaves particlePath empty, so effect
		// files are looked up as "/name".
		if(ScreenSizeSelector.currentSize[0] == 1200)
		{
			particlePath = "particle/1920_1200";
		}else if(ScreenSizeSelector.currentSize[0] == 800 || ScreenSizeSelector.currentSize[0] == 720)
		{
			particlePath = "particle/1280_800";
		}
		else if(ScreenSizeSelector.currentSize[0] == 480)
		{
			particlePath = "particle/800_480";
		}else if(ScreenSizeSelector.currentSize[0] == 320)
		{
			particlePath = "particle/480_320";
		}
		
		assetManager = new com.badlogic.gdx.assets.AssetManager();
	}
	
	/**
	 * Joins the config file's lines without separators and parses the result as JSON. Returns null
	 * if opening throws IllegalStateException or reading throws IOException, while malformed JSON
	 * throws out of Gson.
	 */
	private static ParticleListVO loadParticleConfig() {

		ParticleListVO pLst = null;

		FileHandle fl = Gdx.files.internal("particle_config.dt");
		BufferedReader p;
		try {
			p = new BufferedReader(fl.reader());
		} catch (IllegalStateException e2) {
			e2.printStackTrace();
			return pLst;
		}

		StringBuffer st = new StringBuffer("");
		String line = "";

		try {
			while ((line = p.readLine()) != null) {
				st.append(line);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			return pLst;
		}

		try {
			p.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String languageStr = st.toString();

		com.google.gson.Gson json = new com.google.gson.Gson();
		JsonParser jsonParser = new JsonParser();
		pLst = json.fromJson(jsonParser.parseString(languageStr).getAsJsonObject(), ParticleListVO.class);
		return pLst;
	}
	
	public final void loadParticles() {
		// The atlas path is fixed, unlike the effect files, which come from the
		// resolution-specific particlePath.
		particleAtlas = new TextureAtlas(Gdx.files.getFileHandle("particle/atlas/particle",Files.FileType.Internal));
		ParticleListVO pParticlelst = loadParticleConfig();
		if(pParticlelst != null)
		{
			if(pParticlelst.particlesEffects != null)
			{
				if(pParticlelst.particlesEffects.size() > 0)
				{
				  for(int i = 0;i<pParticlelst.particlesEffects.size();i++)
				  {
						ParticleEffect pe = new ParticleEffect();
				        pe.load(Gdx.files.internal(particlePath + "/" + pParticlelst.particlesEffects.get(i)),particleAtlas);	
				        // Each pool starts with room for 1 free effect and keeps at most 15. A
				        // name listed twice replaces the earlier pool.
				        ParticleEffectPool pool = new ParticleEffectPool(pe, 1, 15);	
				        particlePools.put(pParticlelst.particlesEffects.get(i), pool);	
				  }
				}
			}
		}
	}

		 
	/**
	 * Each call wraps the shared cached texture in a new region. Example: "main_packs/", suffix
	 * "800_480" and layer "sky" load main_packs/800_480/backgrounds/sky.png once. The cache key is
	 * the layer name alone, so a name cached under one mainPacksDir keeps that texture after the
	 * directory changes.
	 */
	public final TextureRegion getBackgroundRegion(String layerName) {
		Texture texture;
		if(backgroundTextures.containsKey(layerName))
		{
			texture = backgroundTextures.get(layerName);
			return new TextureRegion(texture);
		}else
		 {
			texture = new Texture(mainPacksDir + resolutionSuffix + "/backgrounds/" + layerName +".png");
			texture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			backgroundTextures.put(layerName, texture);
			return new TextureRegion(texture);
		 }
	}
	
	/**
	 * An error from one texture is swallowed so that the rest are still disposed. The disposed
	 * entries stay in the map.
	 */
	private void disposeBackgrounds() {
		for(String key: backgroundTextures.keySet())
		{
			try
			{
				backgroundTextures.get(key).dispose();
			}catch(Exception ex)
			{
			}
		}
	}
	
	private void disposeMenuAssets() {
		try
		{
			assetManager.unload(resolutionSuffix + "/textures/menupack.pack");
		}catch(Exception ex)
		{}
		
		try
		{
			menuAtlas.dispose();
			menuAtlas = null;
		}catch(Exception ex)
		{}
		
		for(String key: animAtlases.keySet())
		{
			
			try
			{
				animAtlases.get(key).dispose();
			}catch(Exception ex)
			{
				
			}
			
		}
	}
	
	public final void loadLevelAtlases(LevelDataLoader ldl)
	{
		// Only queues loads; the atlases exist only after assetManager.update() reports
		// completion, which updateAtlases drives.
		assetManager.load(mainPacksDir + resolutionSuffix + "/pack", TextureAtlas.class);
		assetManager.load(mainPacksDir + resolutionSuffix + "/anim/deer", TextureAtlas.class);
		animAtlases = new HashMap<String, TextureAtlas>();
		for(ItemCoreVO core : ldl.itemsById.values())
		{
		  if(core.animImages.size() > 0)
		  {
			 for(int i=0;i<core.animImages.size();i++)
			 {
				 // animAtlases was just replaced by an empty map, so this check never skips a name
				 // here.
				 if(!animAtlases.containsKey(core.animImages.get(i).atlasName))
				 {
				  assetManager.load(mainPacksDir + resolutionSuffix + "/anim/" + core.animImages.get(i).atlasName, TextureAtlas.class);
			     }
			 }
		  } 
		}
	}

	/**
	 * mainAtlas is not assigned in this class, so it must be set before this call or the call
	 * throws NullPointerException.
	 */
	public final AtlasRegion findMainRegion( String path )	 {
		return mainAtlas.findRegion(path);
	}
	
	public final void disposeAll() {
		
		try
		{
			assetManager.unload(resolutionSuffix + "/textures/menupack.pack");
		}catch(Exception ex)
		{}
		
		try
		{
			menuAtlas.dispose();
			menuAtlas = null;
		}catch(Exception ex)
		{}
		
		try
		{
			assetManager.unload(particlePath + "/atlas/particle");
		}catch(Exception ex)
		{}
		
		
		try
		{
			particleAtlas.dispose();
			particleAtlas= null;
		}catch(Exception ex)
		{}
		
		disposeBackgrounds();
		// menuAtlas is already null by now, so the repeated unload and dispose inside
		// disposeMenuAssets end in their empty catch blocks.
		disposeMenuAssets();
		assetManager.dispose();
	}
	
	/**
	 * Returns true while loading is still in progress. Example: with mainPacksDir "main_packs/"
	 * and lvl.atlasPath "packs_b/", the first call switches directories, queues the new atlases
	 * and returns true. Later calls step assetManager.update() and return false once it finishes.
	 * Animation atlases are queued on every call under the current level's atlasPath.
	 */
	public final boolean updateAtlases(LevelVO lvl,LevelDataLoader ldl)
	{
		boolean isLoading = false;
		String tempMainPack = ldl.currentLevel.atlasPath;
		for(ItemCoreVO core : ldl.itemsById.values())
		{
		  if(core.animImages.size() > 0)
		  {
			 for(int i=0;i<core.animImages.size();i++)
			 {
				 if(!animAtlases.containsKey(core.animImages.get(i).atlasName))
				 {
				  assetManager.load(tempMainPack + resolutionSuffix + "/anim/" + core.animImages.get(i).atlasName, TextureAtlas.class);
			     }
			 }
		  } 
		}
		
		if(!mainPacksDir.equalsIgnoreCase(lvl.atlasPath) && !lvl.atlasPath.equalsIgnoreCase(""))
		{
			 mainPacksDir = lvl.atlasPath;
			 loadLevelAtlases(ldl);
			 isLoading = true;
		}
		else
		{
		 if (!this.assetManager.update()) 
		 {
			isLoading = true;
		 }		
		}
		return isLoading;
	}

}
