/*
 * An Image that crops itself to a rectangle. When clipPending is set and clipBounds is not null,
 * the next act shrinks the region's texture coordinates and the actor's size to the part inside
 * the bounds. draw then offsets the picture by the cut amount so the visible part stays in place.
 * Each clip is measured against the u/v range and size recorded at construction, and the request
 * is cleared after one act.
 */
package com.gartevik.winterland.actor.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ClippedImage extends Image {

	public TextureRegion region;

	protected Rectangle clipBounds;

	private float uMin, uMax, vMin, vMax;
	private float originalWidth, originalHeight;
	private float clipOffsetU, clipOffsetV;

	protected boolean clipPending;

	public ClippedImage(String name, TextureRegion region) {
		// region refers to the drawable's own copy of the atlas region, so changing its u/v does
		// not alter the shared atlas region.
		super(new TextureRegion(region)); setName(name); this.region = ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) getDrawable()).getRegion();

		clipBounds = null;
		uMin = uMax = vMin = vMax = originalWidth = originalHeight = clipOffsetU = clipOffsetV = 0;

		clipPending = false;
		uMin = region.getU();
		uMax = region.getU2();
		vMin = region.getV();
		vMax = region.getV2();

		originalWidth = getWidth();
		originalHeight = getHeight();
	}

	@Override
	public final void act(float delta) {
		if (clipPending) {
			if (clipBounds != null) {
				float oldT1, newT1;
				float newT2;

				// newT1 is the fraction cut from the top and newT2 is one minus the fraction cut
				// from the bottom. For example, with height 100 at y 50 and bounds from 0 to 120,
				// newT1 is (150-120)/100 = 0.3, newT2 is 1, and the height becomes 70.
				if (getY() + getHeight() > clipBounds.y + clipBounds.height)
					newT1 = (getY() + originalHeight - (clipBounds.y + clipBounds.height)) / originalHeight;
				else
					newT1 = 0;
				if (getY() < clipBounds.y)
					newT2 = (getY() - clipBounds.y) / originalHeight + 1;
				else
					newT2 = 1;

				// When the image is wholly outside vertically, both fractions become 0 and the
				// height collapses to zero.
				if (getY() + originalHeight < clipBounds.y || getY() > clipBounds.y + clipBounds.height) {
					newT1 = 0;
					newT2 = 0;
				}

				region.setV(vMin + (vMax - vMin) * newT1);
				region.setV2(vMin + (vMax - vMin) * newT2);

				// When the bottom is cut, drawing moves up by the cut part. At y -20 with bounds
				// starting at 0, newT2 is 0.8 and the offset is 0.2 x 100 = 20, so the picture is
				// drawn at 0.
				if (newT2 == 0 || newT2 == 1)
					clipOffsetV = 0;
				else {
					oldT1 = 1 - newT2;
					clipOffsetV = oldT1 * originalHeight;
				}
				setHeight(originalHeight * (newT2 - newT1));

				// Same clipping for the horizontal axis
				if (getX() < clipBounds.x)
					newT1 = (clipBounds.x - getX()) / originalWidth;
				else
					newT1 = 0;
				if (getX() + getWidth() > clipBounds.x + clipBounds.width)
					newT2 = 1 - ((getX() + originalWidth - (clipBounds.x + clipBounds.width)) / originalWidth);
				else
					newT2 = 1;

				if (getX() + originalWidth < clipBounds.x || getX() > clipBounds.x + clipBounds.width) {
					newT1 = 0;
					newT2 = 0;
				}

				region.setU(uMin + (uMax - uMin) * newT1);
				region.setU2(uMin + (uMax - uMin) * newT2);

				oldT1 = newT1;
				// The left cut shifts drawing right by that fraction of the original width, so the
				// visible part keeps its screen position.
				clipOffsetU = oldT1 * originalWidth;
				setWidth(originalWidth * (newT2 - newT1));
			}
			clipPending = false;
		}

		super.act(delta);
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		if (this.region.getTexture() == null)
			return;

		// The tint is the actor's color with its alpha multiplied by the parent's alpha.
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);

		// The unscaled, unrotated case uses the simpler batch draw.
		if (getScaleX() == 1 && getScaleY() == 1 && getRotation() == 0)
			batch.draw(region, getX() + clipOffsetU, getY() + clipOffsetV, getWidth(), getHeight());
		else
			batch.draw(region, getX() + clipOffsetU, getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
