/*
 * Checks the texture manager, level border scaling and tiled image drawing against the desktop
 * game, which DesktopGame starts once for the whole class. Steps that create or free GL resources
 * run on the render thread through DesktopGame.on. Each test disposes the atlases or managers it
 * made.
 */
package com.gartevik.winterland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gartevik.winterland.actor.ui.TiledImage;
import com.gartevik.winterland.data.vo.LevelConfigVO;
import com.gartevik.winterland.data.vo.LevelVO;
import com.gartevik.winterland.manager.TextureManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The texture manager's loading and freeing, level scaling and tiled drawing, in the running desktop game. */
public class AssetsAndLevelsTest {
	/**
	 * The shared running game, whose atlas manager supplies the cloud region for the tiling test.
	 */
	static WinterlandGame game;

	@BeforeClass
	public static void startGame () throws Exception {
		game = DesktopGame.start();
	}

	@Test
	public void texturesFreeBeforeAnyLevelAtlasAndLoadALevelsOwnAtlasFolder () throws Exception {
		// the activity's onDestroy before the game has loaded anything
		new TextureManager().disposeAll();
		TextureManager textures = new TextureManager();
		LevelVO level = new LevelVO();
		level.atlasPath = "winter_packs/";
		// The level's atlasPath picks the folder, and the resolution suffix sits between that
		// folder and the pack file.
		assertTrue(DesktopGame.on(() -> textures.updateAtlases(level, game.gameData)));
		assertTrue(textures.assetManager.contains("winter_packs/" + textures.resolutionSuffix + "/pack"));
		assertFalse(textures.assetManager.contains("main_packs/" + textures.resolutionSuffix + "/pack"));
		textures.assetManager.dispose();
	}

	@Test
	public void particlesOfA720WideScreenLoadFromThe1280x800Set () throws Exception {
		// The real size is saved so the finally block restores the static even if loading throws,
		// since other tests read it.
		int[] size = ScreenSizeSelector.currentSize;
		TextureManager textures = DesktopGame.on(() -> {
			// Set before the constructor runs, so the manager built here sees a 720x1280 screen.
			ScreenSizeSelector.currentSize = new int[] {720, 1280};
			try {
				TextureManager made = new TextureManager();
				made.loadParticles();
				return made;
			} finally {
				ScreenSizeSelector.currentSize = size;
			}
		});
		assertNotNull(textures.particlePools.get("snow").obtain());
		DesktopGame.on(() -> {
			textures.particleAtlas.dispose();
			return null;
		});
	}

	@Test
	public void levelBordersScaleAlongTheirOwnAxis () {
		LevelConfigVO config = new LevelConfigVO();
		// The asserted results show that x borders scale by 2 to ±200 and y borders by 3 to ±300.
		config.mulXY(2, 3);
		assertEquals(-200, config.leftBorderPos, 0);
		assertEquals(200, config.rightBorderPos, 0);
		assertEquals(300, config.topBorderPos, 0);
		assertEquals(-300, config.bottomBorderPos, 0);
	}

	@Test
	public void verticalTilesDrawUprightAndAFadeToZeroKeepsTheAlpha () throws Exception {
		List<float[]> drawn = new ArrayList<>();
		// Records the vertex array of each four-argument draw call (texture, vertices, offset,
		// count).
		Batch batch = (Batch)Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] {Batch.class}, (proxy, method, args) -> {
			if (args != null && args.length == 4 && args[1] instanceof float[]) drawn.add(((float[])args[1]).clone());
			return null;
		});
		TiledImage tiles = DesktopGame.on(() -> {
			TiledImage made = new TiledImage("middle", game.atlasManager.findMainRegion("cloud1"));
			// At 2.5 times the image height, the image spans more than one tile.
			made.setTileHeight((int)(made.getHeight() * 2.5f));
			// The two draws pass parent alpha 0 and then 1, and the color's alpha must stay at 1.
			made.draw(batch, 0);
			made.draw(batch, 1);
			return made;
		});
		assertEquals(1, tiles.getColor().a, 0);
		// Each vertex takes five floats (x, y, color, u, v), so index 4 is the first vertex's v
		// and index 9 is the second vertex's v.
		TextureRegion region = tiles.region;
		// the first tile's lower left corner takes the region's bottom, its upper left corner the top
		assertEquals(region.getV2(), drawn.get(1)[4], 0);
		assertEquals(region.getV(), drawn.get(1)[9], 0);
	}
}
