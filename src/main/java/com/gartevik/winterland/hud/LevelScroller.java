/*
 * Scrolls a level made of prebuilt chunks, one per LevelVO, sideways at a set speed and hands off
 * from chunk to chunk. The constructor builds every chunk's actors up front and records, for each
 * chunk, a leader (largest right edge) and a tail (smallest right edge). Each act call moves and
 * culls the current and previous chunk. Once the current leader's right edge is inside the right
 * border, another chunk is picked at random and aligned to that border, and the unlayered scroller
 * also spawns extra content from the level data. Actors keep scroller-local coordinates and are
 * offset by the scroller's own position only while drawing.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gartevik.winterland.ScreenSizeSelector;
import com.gartevik.winterland.actor.Bullet;
import com.gartevik.winterland.actor.Pickup;
import com.gartevik.winterland.actor.elements.CollectorElement;
import com.gartevik.winterland.actor.elements.DecorActor;
import com.gartevik.winterland.actor.elements.ElementActor;
import com.gartevik.winterland.actor.elements.ElementImage;
import com.gartevik.winterland.actor.elements.HazardElement;
import com.gartevik.winterland.actor.elements.LightGroup;
import com.gartevik.winterland.actor.elements.ShooterActor;
import com.gartevik.winterland.actor.elements.TreeElement;
import com.gartevik.winterland.data.vo.DecorVO;
import com.gartevik.winterland.data.vo.ElementVO;
import com.gartevik.winterland.data.vo.LevelVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class LevelScroller extends Actor {
	
	public int spawnCount = 0;
	/**
	 * Item ids whose actors, decor or element, are also added to specialElements; an id listed
	 * twice would add the actor twice.
	 */
	public int[] trackedItemIds = {386};
	/**
	 * Item ids that collectCollectibles copies from the first chunk into collectibles.
	 */
	public int[] collectibleItemIds = {399, 400, 401};
	
	
	private LightStage game;
	/**
	 * Base view rectangle: act widens it by the camera zoom to get the culling borders, and
	 * spawnChunk derives its spawn offset from its width.
	 */
	private Rectangle viewBounds;
	public boolean stopped = false;
	
	/**
	 * Added to the x of every scrolled actor as speed * delta on each act call. The previous chunk
	 * is dropped only after its leader passes the left border, so the hand-off works with negative
	 * speeds.
	 */
	public float speed = 0;
	
	// level struct
	public LevelVO[] levels;
	/**
	 * Collector elements for item id 389, from both prebuilt and spawned chunks; reset does not
	 * clear this list.
	 */
	public ArrayList<CollectorElement> giftElements;
	
	@SuppressWarnings("unchecked")
	public List<Actor>[] chunkActors;
	/**
	 * Per chunk, the actor with the largest right edge (x + width); it decides when the next chunk
	 * starts and when the previous one is dropped. It is null when the chunk has no decor or
	 * element actor.
	 */
	public Actor[] chunkLeaders;
	/**
	 * Per chunk, the actor with the smallest right edge; alignChunk puts this actor's x on the
	 * border so the chunk follows on.
	 */
	public Actor[] chunkTails;
	
	/**
	 * The chunk scrolled and drawn first; previousChunk is -1 when no earlier chunk is still being
	 * moved.
	 */
	private int currentChunk = 0;
	private int previousChunk = -1;
	// special level actors
	public ArrayList<DecorActor> specialElements = new ArrayList<DecorActor>();
	public ArrayList<DecorActor> collectibles = new ArrayList<DecorActor>();
	
	/**
	 * Moved and culled with the chunks but drawn without the scroller's position offset.
	 */
	public ArrayList<Bullet> foregroundActors = new ArrayList<Bullet>();
	
	/**
	 * Filled by spawnChunk and spawnBoostIcon; act removes an entry once its right edge is left of
	 * the left border.
	 */
	public ArrayList<Actor> spawnedActors = new ArrayList<Actor>();	 // dynamic elements
	
	/**
	 * Negative means decorations of all layers are built and spawnChunk runs; otherwise only
	 * decorations with this layer index are built and nothing is spawned.
	 */
	public int layerIndex = -1;
	
	public LevelScroller (LightStage game, LevelVO[] levels, int layerIndex){
		this.game = game;

		// The rectangle starts left of and below the origin and is 20% larger than the stage in
		// each direction.
		viewBounds = new Rectangle (-100 * ScreenSizeSelector.heightScale, -50 * ScreenSizeSelector.widthScale, game.getWidth() *  1.2f, game.getHeight() * 1.2f);
		// A single level is taken twice, so there is always another chunk to switch to.
		this.levels = levels.length == 1 ? new LevelVO[] { levels[0], levels[0] } : levels;
		giftElements = new ArrayList<CollectorElement>();
		this.layerIndex = layerIndex;
		// Needs levels and layerIndex set first.
		buildChunks();
		
	}
	
	private void buildChunks() {
		chunkActors = new ArrayList[levels.length];
		chunkLeaders = new Actor[levels.length];
		chunkTails = new Actor[levels.length];
		
		for (int i = 0; i < levels.length; i++) {
			List<Actor> actors = new ArrayList<Actor>();
			LevelVO chunk = levels[i];
			DecorActor furthestDecor = null;
			Actor furthestActor = null;
			// add decorations
			for (int ii = 0; ii < chunk.decorations.size(); ii++) {
				DecorVO dVO = chunk.decorations.get(ii);
				// Decorations with item id 428 or 412 are never built; with layerIndex set, only
				// decorations of that layer are kept.
				if (dVO.itemId == 428)
					continue;
				
				if(dVO.itemId != 412 && (layerIndex < 0 || dVO.layaerIndex == this.layerIndex))
				{
					DecorActor actor = new DecorActor("decor", dVO, game);
					
					// cache special elements
					{
						int itemId = dVO.itemId;
						for (int idIndex = 0; idIndex < trackedItemIds.length; idIndex++) {
							if (itemId == trackedItemIds[idIndex]) {
								specialElements.add(actor);
							}						
						}
					}
					actors.add(actor);
					// Item 467 decor is still part of the chunk but is left out of the leader and
					// tail search.
					if (actor.decor.itemId == 467)
						continue;
					
					// find the actor with the furthest right edge in this chunk
					if (furthestActor == null) 
						furthestActor = (Actor) actor;
					else {
						if (furthestActor.getX() + furthestActor.getWidth() < actor.getX() + actor.getWidth()) {
							furthestActor = actor;
						}
					}
					// the actor with the nearest right edge marks where the chunk is aligned
					if (furthestDecor == null || furthestDecor.getX() + furthestDecor.getWidth() > actor.getX() + actor.getWidth()) {
						furthestDecor = actor;
					}
				}
			}
			// add elements
			for (int ii = 0; ii < chunk.elements.size(); ii++) {
				ElementVO eVO = chunk.elements.get(ii);
				// createElement returns null only for item type 4, so the tracking and leader/tail
				// checks below skip those.
				ElementActor actor = createElement(eVO);

				actors.add(actor);
				if(eVO.itemId == 389)
					giftElements.add((CollectorElement) actor);
				
				if (actor != null) {
					// cache special elements
					int itemId = eVO.itemId;
					for (int idIndex = 0; idIndex < trackedItemIds.length; idIndex++) {
						if (itemId == trackedItemIds[idIndex]) {
							specialElements.add(actor);
						}						
					}
					
					
					// find the actor with the furthest right edge in this chunk
					if (furthestActor == null) furthestActor = actor;
					else {
						if (furthestActor.getX() + furthestActor.getWidth() < actor.getX() + actor.getWidth()) {
							furthestActor = actor;
						}
					}
					if (furthestDecor == null || furthestDecor.getX() + furthestDecor.getWidth() > actor.getX() + actor.getWidth()) {
						furthestDecor = actor;
					}

				}
			}
			// Decor and element actors both compete for leader and tail; light groups, added after
			// this, never do.
			chunkLeaders[i] = furthestActor;
			chunkTails[i] = furthestDecor;
			
			// add light sources
			for (int ii = 0; ii < chunk.lights.size(); ii++) {
				LightGroup actor = new LightGroup(chunk.lights.get(ii), game);
				actors.add(actor);
			}
			
			chunkActors[i] = actors;
		}
		
	}
	
	/**
	 * Looks only at the first chunk and adds each actor whose decor item id matches an entry of
	 * collectibleItemIds.
	 */
	public final void collectCollectibles()
	{
		for (int ii = 0; ii < chunkActors[0].size(); ii++) {

			int itemId = ((DecorActor) chunkActors[0].get(ii)).decor.itemId;
			for (int idIndex = 0; idIndex < collectibleItemIds.length; idIndex++) {
				if (itemId == collectibleItemIds[idIndex]) {
					collectibles.add(((DecorActor) chunkActors[0].get(ii)));
				}
			}
		}
	}
	
	public final void setSpeed(float speed) {
		this.speed = speed;
	}
	
	@Override
	public final void act (float delta) {
		float x;
		
		// Horizontal step for this frame; e.g. speed -200 and delta 0.016 move each actor by -3.2.
		x = this.speed*delta;
		
		List<Actor> children = chunkActors[currentChunk];
		// An empty current chunk ends the step here, so the previous chunk, foreground and spawned
		// actors are not moved either.
		if (children.size() == 0) { super.act(delta); return; }
		// move children, cull invisible ones
		int n = children.size();
		// calculate bounds
		float borderX = ((OrthographicCamera)game.getCamera()).zoom * viewBounds.width / 2;
		float borderY = ((OrthographicCamera)game.getCamera()).zoom * viewBounds.height / 2;
		float leftBorder = viewBounds.x - borderX;
		float rightBorder = leftBorder + viewBounds.width + (borderX * 2);
		float topBorder = viewBounds.y - borderY;
		// Vertically the range runs from y - borderY to y + height + 2 * borderY.
		float bottomBorder = topBorder + viewBounds.height + (borderY * 3);
		// Each actor acts, is hidden if it lies wholly outside the borders, then moves, so its
		// visibility reflects the position before this frame's move.
		for (int i = n - 1; i >= 0; i--) {
			Actor a = children.get(i);
			a.act(delta);
					
			if (a.getX() > rightBorder || a.getY() > bottomBorder || (a.getX() + a.getWidth()) < leftBorder || (a.getY() + a.getHeight()) < topBorder) {
				a.setVisible(false);
			} else {
				a.setVisible(true);
			}
			// update position
			a.setX(a.getX() + (x));
		}
		
		// move preceding chunk
		if (previousChunk >= 0) {
			List<Actor> prevChildren = chunkActors[previousChunk];
			
			int n2 = prevChildren.size();
			for (int i = n2 - 1; i >= 0; i--) {
				Actor a = prevChildren.get(i);
				a.act(delta);
						
				if (a.getX() > rightBorder || a.getY() > bottomBorder || (a.getX() + a.getWidth()) < leftBorder || (a.getY() + a.getHeight()) < topBorder) {
					a.setVisible(false);
				} else {
					a.setVisible(true);
				}
				// update position
				a.setX(a.getX() + (x));
			}
			Actor a = chunkLeaders[previousChunk];
			// The previous chunk stops being moved and drawn once its leader's right edge passes
			// the left border.
			if ((a.getX() + a.getWidth()) < leftBorder) {
				previousChunk = -1;
			}
		}
		
		// Determine next chunk
		int chunkID = currentChunk;
		// This whole block, including foreground actors, spawned actors and super.act, runs only
		// when the current chunk has a leader.
		if (chunkLeaders[chunkID] != null) {
			// Hand-off: as soon as the leader's right edge is inside the right border, the current
			// chunk becomes the previous one.
			if (chunkLeaders[chunkID].getX() + chunkLeaders[chunkID].getWidth() <= rightBorder) {
				previousChunk = currentChunk;
				
				int r, min = 0, max= chunkLeaders.length - 1;
				Random rn = new Random();
				int a[] = {previousChunk};

				// pick a random chunk other than the previous one
				r = rn.nextInt(max - min + 1 - a.length) + min;

				for (int ii = 0, len = a.length; ii < len; ii++) if (r >= a[ii]) r++; else break;				
				currentChunk = r;
				// The new chunk is shifted so its tail starts at the right border, just beyond the
				// view.
				alignChunk(rightBorder);
				if(layerIndex < 0)spawnChunk();
			}
			
			// move and cull foreground actors
			if (foregroundActors.size() > 0) {
				for (int i = foregroundActors.size() - 1; i >= 0; i--) {
					Actor a = (Actor) foregroundActors.get(i);
					a.act(delta);
					
					if (a.getX() > rightBorder || a.getY() > bottomBorder || (a.getX() + a.getWidth()) < leftBorder || (a.getY() + a.getHeight()) < topBorder) {
						a.setVisible(false);
					} else {
						a.setVisible(true);
					}
					// update position
					a.setX(a.getX() + (x));
				}

			}
			
			// move spawned actors
			for (int i = spawnedActors.size() - 1; i >= 0; i--) {
				Actor a = (Actor) spawnedActors.get(i);
				a.act(delta);
				
				// Reverse iteration lets remove(i) drop actors past the left border without
				// skipping the next one; removed actors are not moved.
				if (a.getX() + a.getWidth() < leftBorder) {
					spawnedActors.remove(i);
				} else {
					
					if (a.getX() > rightBorder || a.getY() > bottomBorder || (a.getX() + a.getWidth()) < leftBorder || (a.getY() + a.getHeight()) < topBorder) {
						a.setVisible(false);
					} else {
						a.setVisible(true);
					}
					// update position
					a.setX(a.getX() + (x));
				}
			}
			super.act(delta);
		}
	}
	
	@Override
	public final void draw (Batch batch, float parentAlpha) {
		float alpha = parentAlpha * getColor().a;
		List<Actor> children = chunkActors[currentChunk];
		// Children hold scroller-local x and y; each visible one is shifted by the scroller's own
		// position only for its draw call and then restored, so act and culling stay in unshifted
		// coordinates.
		float oldX = getX();
		float oldY = getY();
		setX(0);
		setY(0);


		// The position is restored before this early return, and the scroller itself is not drawn
		// when the current chunk is empty.
		if (children.size() == 0) { setX(oldX); setY(oldY); return; }
		int n = children.size();
		for (int i = 0; i < n; i++) {
			Actor a = children.get(i);
			if (a.isVisible()) {
				float drawX, drawY;
				drawX = a.getX();
				drawY = a.getY();
				a.setX(drawX + oldX);
				a.setY(drawY + oldY);
				a.draw(batch, alpha);
				a.setX(drawX);
				a.setY(drawY);
			}
		}
		
		// draw preceding chunk
		if (previousChunk >= 0) {
			List<Actor> prevChildren = chunkActors[previousChunk];
			int n2 = prevChildren.size();
			for (int ii = 0; ii < n2; ii++) {
				Actor a = prevChildren.get(ii);
				if (a.isVisible()) {
					float drawX, drawY;
					drawX = a.getX();
					drawY = a.getY();
					a.setX(drawX + oldX);
					a.setY(drawY + oldY);
					a.draw(batch, alpha);
					a.setX(drawX);
					a.setY(drawY);
				}
			}
		}
		
		// draw foreground actors
		if (foregroundActors.size() > 0) {
			// Foreground actors are drawn at their own coordinates with no offset.
			for (int i = 0, count = foregroundActors.size(); i < count; i++) {
				Actor a = (Actor) foregroundActors.get(i);
				if (a.isVisible()) {
					a.draw(batch, alpha);
				}
			}
		}
		
		// draw spawned actors
		for (int i = 0; i < spawnedActors.size(); i++) {
			Actor a = (Actor) spawnedActors.get(i);
			if (a.isVisible()) {
				float drawX, drawY;
				drawX = a.getX();
				drawY = a.getY();
				a.setX(drawX + oldX);
				a.setY(drawY + oldY);
				a.draw(batch, alpha);
				a.setX(drawX);
				a.setY(drawY);
			}
		}
		
		// reconstitute old position, then draw self
		setX(oldX);
		setY(oldY);
		super.draw(batch, alpha);
	}
	
	/**
	 * Shifts every actor of the current chunk, lights included, by rightEdge minus the tail's x;
	 * e.g. a tail at 50 and a rightEdge of 1700 move all actors by 1650.
	 */
	private void alignChunk(float rightEdge) {
		List<Actor> children = chunkActors[currentChunk];
		if (children.size() == 0) return;
		
		float diff = rightEdge - chunkTails[currentChunk].getX();
		int n = children.size();
		for (int i = 0; i < n; i++) {
			Actor a = children.get(i);
			a.setX(a.getX() + (diff));
		}
	}
	
	/**
	 * Adds a random level variant stored under the current chunk's index to spawnedActors, shifted
	 * right by spawnOffsetX. Nothing is spawned on a MenuStage or when levelData has no entry for
	 * that index; otherwise the stage must be a GameStage, whose distance sets the difficulty.
	 */
	private void spawnChunk() {
		if (game instanceof MenuStage) return;
		if (!game.levelData.levelsByIndex.containsKey(currentChunk)) return;
		// The view width plus half of it times the zoom; e.g. width 1200 at zoom 1 gives 1800.
		float spawnOffsetX = viewBounds.width + ((OrthographicCamera)game.getCamera()).zoom * viewBounds.width / 2;
		
		ArrayList<LevelVO> levelSet = game.levelData.levelsByIndex.get(currentChunk);
		LevelVO chunk = levelSet.get(MathUtils.random(levelSet.size() - 1));
		
		int difficulty = ((GameStage)game).distance;
		// add decorations
		for (int ii = 0; ii < chunk.decorations.size(); ii++) {
			DecorVO dVO = chunk.decorations.get(ii);
			// Unlike in buildChunks, spawned decorations are not filtered by layer.
			if (dVO.itemId == 428 || dVO.itemId == 412)
				continue;
			{
				
				DecorActor actor = new DecorActor("decor", dVO, game);
				actor.setX(actor.getX() + (spawnOffsetX));

				{
					int itemId = dVO.itemId;
					for (int idIndex = 0; idIndex < trackedItemIds.length; idIndex++) {
						if (itemId == trackedItemIds[idIndex]) {
							specialElements.add(actor);
						}						
					}
				}
				spawnedActors.add(actor);
				
			}
		}
		// add elements
		for (int i = 0; i < chunk.elements.size(); i++) {
			ElementVO eVO = chunk.elements.get(i);
			
			// Item type 1 becomes a plain ElementImage placed at the VO's coordinates; other types
			// go through createElement.
			if (game.levelData.getItem(eVO.itemId).type == 1) {
				ElementImage img = new ElementImage(eVO, game);
				img.setX(eVO.x);
				img.setY(eVO.y);
				img.setX(img.getX() + (spawnOffsetX));
				spawnedActors.add(img);
			} else {
				ElementActor actor2 = createElement(eVO);
				if(eVO.itemId == 389)
					giftElements.add((CollectorElement) actor2);
				
				if (actor2 != null) {
					// cache special elements
					int itemId = eVO.itemId;
					for (int idIndex = 0; idIndex < trackedItemIds.length; idIndex++) {
						if (itemId == trackedItemIds[idIndex]) {
							specialElements.add(actor2);
						}						
					}
					
					actor2.setX(actor2.getX() + (spawnOffsetX));
					spawnedActors.add(actor2);
					
					if(actor2 instanceof ShooterActor)
					{
						// MathUtils.random(100) returns 0 to 100, so at difficulty 1 a shooter
						// fires on 66 to 100 (35 of 101 values), at 2 on 31 to 100 (70 of 101),
						// above 2 always, and at 0 or below never.
						if(difficulty == 1)
						{
							if(MathUtils.random(100) > 65)
								((ShooterActor)actor2).shoot();
						}else if(difficulty == 2)
						{
							if(MathUtils.random(100) > 30)
								((ShooterActor)actor2).shoot();
						}else if(difficulty > 2)
						{
							((ShooterActor)actor2).shoot();
						}	
					}
				}
			}
			
		}
		
		// add light sources
		for (int i = 0; i < chunk.lights.size(); i++) {
			LightGroup lg = new LightGroup(chunk.lights.get(i), game);
			spawnedActors.add(lg);
		}
		// Boost icons: difficulty 1 spawns type 2 for draws 0 to 4 (5 of 101), difficulty 2 for 0
		// to 19 and higher ones for 0 to 34, with type 1 or 2 chosen at random, both ends
		// inclusive.
		if(difficulty == 1)
		{
			if(MathUtils.random(100) < 5)
				spawnBoostIcon(2);
		} else if(difficulty == 2)
		{
			if(MathUtils.random(100) < 20)
				spawnBoostIcon(MathUtils.random(1,2));
		}else if(difficulty > 2)
		{
			if(MathUtils.random(100) < 35)
				spawnBoostIcon(MathUtils.random(1,2));
		}	

	}
	
	/**
	 * Creates a pickup of the given type on this actor's stage, which must be a GameStage, and
	 * adds it to spawnedActors so it scrolls and is culled with them.
	 */
	private void spawnBoostIcon(int type)
	{
		Pickup icon;
		icon = new Pickup((GameStage) getStage(), "boostIcon"+type, type);
		
		// The icon goes on a random ElementImage at or after the first spawned ElementImage beyond
		// the view's right edge. If none is past that edge, the icon keeps the position set by its
		// constructor.
		for (int i = 0, count = spawnedActors.size(); i < count; i++) {
			Actor a = (Actor) spawnedActors.get(i);
			if (a.getX() > viewBounds.x + viewBounds.width && a instanceof ElementImage) {
				Actor aa;
				// The loop always ends, because index i itself holds an ElementImage.
				while (true) {
					aa = (Actor) spawnedActors.get(MathUtils.random(i, count - 1));
					if(aa instanceof ElementImage)break;
				}
				icon.setX(aa.getX());
				icon.setY(aa.getY());
				break;
			}
		}
		spawnedActors.add(icon);
	}

	/**
	 * Maps the item's type from the level data to an actor class: 9 hazard, 20 shooter, 21
	 * collector, 22 tree, any unlisted type a plain ElementActor. Listed types without their own
	 * class also become a plain ElementActor below, so only type 4 yields null.
	 */
	private ElementActor createElement(ElementVO eVO) {
		ElementActor actor = null;
		
		if(eVO.name.equalsIgnoreCase(""))
		{
		}
		switch (game.levelData.getItem(eVO.itemId).type) {
		case 1:
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		case 7:
			break;
		case 8:
			break;
		case 9:
			actor = new HazardElement(eVO, game);
		    break;
		case 10:
			break;
		case 13:
			break;
		case 19:
			break;
		case 20:
			actor = new ShooterActor(eVO, game);
		    break;
		case 21:
			actor = new CollectorElement(eVO, game);
		    break;
		case 22:
			actor = new TreeElement(eVO, game);
			break;
		case 23:
			break;
		case 24:
			break;
		default: 
			actor = new ElementActor(eVO, game);
		    break;
		}
		// every type but 4 gets at least a plain element actor
		if(game.levelData.getItem(eVO.itemId).type != 4)
		{
			if(actor == null) actor = new ElementActor(eVO, game);

			ElementActor.layoutSides();
		}
	
		
		return actor;
	}
	
	/**
	 * Only the chunk indices and the two dynamic lists are reset, with the first chunk aligned so
	 * its tail's x is 0; specialElements, giftElements and collectibles keep their entries.
	 */
	public final void reset() {
		currentChunk = 0;
		previousChunk = -1;
		foregroundActors.clear();
		spawnedActors.clear();
		alignChunk(0);
	}
	
	/**
	 * Removes the actor from whichever of the current chunk, the previous chunk or the spawned
	 * list holds it; foregroundActors is not touched.
	 */
	public final void removeActor(Actor actor) {
		chunkActors[currentChunk].remove(actor);
		if (previousChunk >= 0) {
			chunkActors[previousChunk].remove(actor);
		}
		spawnedActors.remove(actor);
	}
}
