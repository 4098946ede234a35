/*
 * An Image that repeats its region along one axis instead of stretching it. It keeps a vertex
 * array with four vertices per tile and five floats per vertex (x, y, packed color, u, v), and
 * sends it to the batch in one draw call. setTileWidth lays tiles horizontally over the new width,
 * and setTileHeight lays them vertically. The last tile is cut to the leftover fraction, and its
 * texture coordinate is shrunk to match. A negative lastTileRatioX marks vertical mode. draw
 * rewrites only positions and colors, so the u/v values from the last build stay in place.
 */
package com.gartevik.winterland.actor.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class TiledImage extends Image {

	public TextureRegion region;

	/**
	 * Five floats per vertex times four vertices gives 20 floats per tile.
	 */
	private final int segmentSize, floatsPerTile;
	private float[] vertices;
	/**
	 * One tile has the region's size at construction.
	 */
	protected float tileWidth;
	protected float tileHeight;
	private int tileCount;
	private float lastTileRatioX;
	private float lastTileRatioY;

	public TiledImage(String name, TextureRegion getregion) {
		super(new TextureRegion(getregion)); setName(name); this.region = ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) getDrawable()).getRegion();

		segmentSize = 5;
		floatsPerTile = segmentSize * 4;

		vertices = null;
		tileWidth = getWidth();
		tileHeight = getHeight();

		// -1 marks an axis that is not being tiled.
		lastTileRatioX = lastTileRatioY = -1;

		rebuildVertices();
	}

	private void rebuildVertices() {
		float ratio;

		// For width 250 and tile width 100 there are 3 tiles; the ratio 2.5 leaves 0.5, so the
		// last tile is 50 wide. For an exact 300 the fraction is 0 and becomes 1, so the last tile
		// stays full. A width of zero gives no tiles.
		tileCount = (int) Math.ceil(getWidth() / tileWidth);
		lastTileRatioX = ratio = getWidth() / tileWidth;

		ratio -= (int) ratio;

		if (ratio == 0)
			ratio = 1;
		lastTileRatioX = ratio;

		vertices = new float[tileCount * floatsPerTile];

		final float color = this.getColor().toFloatBits();

		float u = region.getU();
		// The bottom vertices take V2 and the top ones take V, because texture v grows downward
		// while screen y grows upward.
		float v = region.getV2();
		float u2 = region.getU2();
		float v2 = region.getV();

		for (int i = 0; i < tileCount; i++) {
			float localX = getX() + tileWidth * i, localY = getY();
			float localX2 = localX + tileWidth;
			float localY2 = localY + getHeight();

			if (i == tileCount - 1) {
				localX2 = localX + tileWidth * ratio;
				// u2 is narrowed only on the last tile, so with ratio 0.5 that tile samples the
				// left half of the region.
				u2 = (u2 - u) * ratio + u;
			}

			int idx = i * floatsPerTile;
			// Vertices run bottom-left, top-left, top-right, bottom-right, each as x, y, color, u,
			// v.
			vertices[idx] = localX;
			vertices[idx + 1] = localY;
			vertices[idx + 2] = color;
			vertices[idx + 3] = u;
			vertices[idx + 4] = v;
			vertices[idx + 5] = localX;
			vertices[idx + 6] = localY2;
			vertices[idx + 7] = color;
			vertices[idx + 8] = u;
			vertices[idx + 9] = v2;
			vertices[idx + 10] = localX2;
			vertices[idx + 11] = localY2;
			vertices[idx + 12] = color;
			vertices[idx + 13] = u2;
			vertices[idx + 14] = v2;
			vertices[idx + 15] = localX2;
			vertices[idx + 16] = localY;
			vertices[idx + 17] = color;
			vertices[idx + 18] = u2;
			vertices[idx + 19] = v;
		}
	}

	@Override
	public final void draw(Batch spriteBatch, float alpha) {
		// Parent alpha is folded into the color only for this call and restored afterwards.
		float ownAlpha = getColor().a;
		// The parent alpha is folded into the color only for this call, and the actor's own alpha
		// is restored after drawing.
		getColor().a *= alpha;
		float col = getColor().toFloatBits();

		for (int i = 0; i < tileCount; i++) {
			float localX, localX2, localY = getY(), localY2;

			// A non-negative lastTileRatioX selects horizontal layout; otherwise tiles stack
			// upward by tileHeight.
			if (lastTileRatioX >= 0) {
				localX = getX() + tileWidth * i;
				localY = getY();
			} else {
				localX = getX();
				localY = getY() + tileHeight * i;
			}

			if (i == tileCount - 1) {
				if (lastTileRatioX >= 0) {
					localX2 = localX + tileWidth * lastTileRatioX;
					localY2 = localY + getHeight();
				} else {
					localX2 = localX + getWidth();
					localY2 = localY + tileHeight * lastTileRatioY;
				}
			} else if (lastTileRatioX >= 0) {
				localX2 = localX + tileWidth;
				localY2 = localY + getHeight();
			} else {
				localX2 = localX + getWidth();
				localY2 = localY + tileHeight;
			}

			// Only the positions and colors are refreshed, so moving the actor needs no rebuild,
			// but the u/v values stay as the last build left them.
			int idx = i * floatsPerTile;
			vertices[idx] = localX;
			vertices[idx + 1] = localY;
			vertices[idx + 2] = col;
			vertices[idx + 5] = localX;
			vertices[idx + 6] = localY2;
			vertices[idx + 7] = col;
			vertices[idx + 10] = localX2;
			vertices[idx + 11] = localY2;
			vertices[idx + 12] = col;
			vertices[idx + 15] = localX2;
			vertices[idx + 16] = localY;
			vertices[idx + 17] = col;
		}

		spriteBatch.draw(region.getTexture(), vertices, 0, tileCount * floatsPerTile);
		getColor().a = ownAlpha;
	}

	public final void setTileWidth(int captsize) {
		// Clearing the Y ratio while rebuildVertices stores a non-negative X ratio switches draw
		// to horizontal mode.
		lastTileRatioY = -1;
		setWidth(captsize);
		rebuildVertices();
	}

	public final void setTileHeight(int captsize) {

		// Setting the X ratio to -1 switches draw to vertical mode. For height 250 and tile height
		// 100 this gives 3 tiles, and the last is 50 high with v2 moved halfway toward v.
		lastTileRatioX = -1;
		setHeight(captsize);

		tileCount = (int) Math.ceil(getHeight() / tileHeight);
		lastTileRatioY = getHeight() / tileHeight;

		float ratio;
		ratio = lastTileRatioY - (int) lastTileRatioY;

		if (ratio == 0)
			ratio = 1;
		lastTileRatioY = ratio;

		vertices = new float[tileCount * floatsPerTile];

		final float color = this.getColor().toFloatBits();

		float u = region.getU();
		float v = region.getV2();
		float u2 = region.getU2();
		float v2 = region.getV();

		for (int i = 0; i < tileCount; i++) {
			float localX = getX(), localY = getY() + tileHeight * i;
			float localX2 = localX + getWidth();
			float localY2 = localY + tileHeight;

			if (i == tileCount - 1) {
				localY2 = localY + tileHeight * ratio;
				v2 = (v2 - v) * ratio + v;
			}

			int idx = i * floatsPerTile;
			vertices[idx] = localX;
			vertices[idx + 1] = localY;
			vertices[idx + 2] = color;
			vertices[idx + 3] = u;
			vertices[idx + 4] = v;
			vertices[idx + 5] = localX;
			vertices[idx + 6] = localY2;
			vertices[idx + 7] = color;
			vertices[idx + 8] = u;
			vertices[idx + 9] = v2;
			vertices[idx + 10] = localX2;
			vertices[idx + 11] = localY2;
			vertices[idx + 12] = color;
			vertices[idx + 13] = u2;
			vertices[idx + 14] = v2;
			vertices[idx + 15] = localX2;
			vertices[idx + 16] = localY;
			vertices[idx + 17] = color;
			vertices[idx + 18] = u2;
			vertices[idx + 19] = v;
		}
	}
}
