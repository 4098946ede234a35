/*
 * Builds a scene actor for one level element from its item definition. The constructor stores the
 * element and calls restart. restart stacks the base, content and overlay groups, puts the
 * element's pictures into a new content group, then adds animations, labels and effects. Pictures
 * come either from the item's image list, each with its own offset, or from its single main
 * picture. A picture is skipped when its atlas region is not found. The actor takes the size of
 * the placed pictures' bounding box unless the item's configuration variables set a width or
 * height.
 */
package com.gartevik.winterland.actor.elements;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.gartevik.winterland.actor.ui.ClippedImage;
import com.gartevik.winterland.data.vo.ElementVO;
import com.gartevik.winterland.hud.LightStage;
import com.gartevik.winterland.timer.QueryParser;

import java.util.ArrayList;

public class ElementActor extends DecorActor {
	
	/**
	 * Child of contentGroup that receives every ClippedImage placed by addImages; it is created in
	 * restart.
	 */
	public Group content;
	public ElementVO element;
	
	/**
	 * Holds only the pictures whose region was found, so it can be shorter than the list of names;
	 * setFlippedH depends on its size.
	 */
	public ArrayList<ClippedImage> images2 = new ArrayList<ClippedImage>();

	public boolean visible = true;
	
	/**
	 * element is set only after super returns, so the null guard in restart passes only from this
	 * point on.
	 */
	public ElementActor(ElementVO e, LightStage stage) {
		super(e.name, e, stage);
		element = e;
		restart();
	}

	@Override
	protected final void restart () {
		if (element != null) {
			// Children draw in the order they are added, so the base layer is drawn first and the
			// overlay layer last.
			addActor(baseGroup);
			addActor(contentGroup);
			addActor(overlayGroup);
			
			content = new Group();
			contentGroup.addActor(content);

			playLooped();
			addAnimations();
			addLabels();
			addEffects();
			
			// With transforms off, scene2d draws these groups without pushing a transform matrix,
			// which only renders correctly while they are neither rotated nor scaled.
			baseGroup.setTransform(false);
			contentGroup.setTransform(false);
			overlayGroup.setTransform(false);
		}
	}
	
	@Override
	protected final void playLooped () {
		if (itemCore != null) {
			float[] positions;
			if (itemCore.images != null && itemCore.images.size() > 0) {
				// The x and y offsets are interleaved, so images at (0,0) and (30,10) give {0, 0,
				// 30, 10}, the layout that addImages reads.
				positions = new float[itemCore.images.size() * 2];
				
				final String[] imageNames = new String[itemCore.images.size()];
				for (int i = 0; i< itemCore.images.size(); ++i) {
					imageNames[i] = itemCore.images.get(i).name;
					
					positions[i * 2 + 0] = itemCore.images.get(i).x;
					positions[i * 2 + 1] = itemCore.images.get(i).y;
				}
				
				addImages(imageNames, positions);
			}
			else {
				// A single main picture is placed at the origin, and only this branch applies the
				// element's horizontal flip.
				addImages(new String[]{ itemCore.main_picture_name }, new float[]{ 0,0 });
				
				setFlippedH(element.isFlipedH);
			}
		}
	}
	
	@Override
	public final void setFlippedH(boolean flipH) {
		// Only an element with exactly one image is flipped; one whose picture was not found has
		// none.
		if (images2.size() != 1) return;
		// region.flip inverts the region on every call, so the region is flipped only when the
		// requested state differs from the stored one; repeating the same value changes nothing.
		if (flipH != flippedH) {
			flippedH = flipH;
			images2.get(0).region.flip(true, false);
		}
	}

	@Override
	protected final void addImages (String[] imagesToAdd, float[] positions) {
		ClippedImage image;

		float minX = 0, minY = 0, maxX = 0, maxY = 0;
		
		for (int i = 0; i < imagesToAdd.length; ++i) {
			
			String imageName = imagesToAdd[i];
			// A missing region adds no image but still uses index i into positions.
			AtlasRegion region = itemManager.findMainRegion(imageName);
			
			if (region != null) {
				image = new ClippedImage(imageName, region);
				images2.add(image);
				
				content.addActor(image);
				
				image.setX(positions[i * 2 + 0]);
				image.setY(positions[i * 2 + 1]);
				
				// The first image starts the bounds, and each later one widens them. For example,
				// 20x20 images at (0,0) and (30,10) give min (0,0) and max (50,30), so the actor
				// is 50 wide and 30 high.
				if (i == 0) {
					minX = image.getX();
					minY = image.getY();
					maxX = image.getX() + image.getWidth();
					maxY = image.getY() + image.getHeight();
				}
				
				if (image.getX() < minX)
					minX = image.getX();
				if (image.getY() < minY)
					minY = image.getY();
				if (image.getX() + image.getWidth() > maxX)
					maxX = image.getX() + image.getWidth();
				if (image.getY() + image.getHeight() > maxY)
					maxY = image.getY() + image.getHeight();
				
				setWidth(maxX - minX);
				setHeight(maxY - minY);
			}

			// Manually specified size
			final String widthStr = QueryParser.getParameter(itemCore.configuration_variables, "width");
			final String heightStr = QueryParser.getParameter(itemCore.configuration_variables, "height");
			// The size override is read inside the loop, so it replaces the bounds size after
			// every picture; a value that is not a number makes parseFloat throw
			// NumberFormatException.
			if (widthStr != null)
				setWidth(Float.parseFloat(widthStr));
			if (heightStr != null)
				setHeight(Float.parseFloat(heightStr));
		}
	}
	
	public static void layoutSides () {
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		// The hash uses the same two fields that equals compares, itemId and name, so equal actors
		// hash alike; element and its name must be non-null.
		int result = element.itemId + 17;
		result = prime * result + element.name.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// The exact class check means a subclass instance never equals an ElementActor, even with
		// the same item id and name.
		if (obj == null || obj.getClass() != this.getClass())
			return false;
		
		ElementActor actor = (ElementActor)obj;
		if (actor.element.itemId == element.itemId && actor.element.name.equals(element.name))
			return true;
		return false;
	}
	
}
