/*
 * Builds a scene2d group that draws one decor item from its level data. The public constructor
 * reads the item's configuration string and picks a layout: a left/middle/right strip with a tiled
 * middle, a single tiled picture, one main picture, an empty fixed-size box, or several images
 * placed at given positions. It then adds sprite animations, text labels and particle effects.
 * Content goes into contentGroup, which restart places between baseGroup and overlayGroup, and all
 * four groups have transform turned off. The width and height set by the layout are read later to
 * mirror label and effect positions when the decor is flipped horizontally.
 */
package com.gartevik.winterland.actor.elements;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.winterland.actor.SpriteAnimation;
import com.gartevik.winterland.actor.ui.TiledImage;
import com.gartevik.winterland.effect.EffectActor;
import com.gartevik.winterland.data.vo.AnimImageVO;
import com.gartevik.winterland.data.vo.DecorVO;
import com.gartevik.winterland.data.vo.EffectVO;
import com.gartevik.winterland.data.vo.LabelVO;
import com.gartevik.winterland.data.vo.MainItemVO;
import com.gartevik.winterland.hud.LightStage;
import com.gartevik.winterland.manager.FontCache;
import com.gartevik.winterland.timer.QueryParser;

import java.util.ArrayList;

public class DecorActor extends ItemActor {
	public int elementIndex;

	private Image leftPart;
	private TiledImage middlePart;
	private Image rightPart;
	private Image singleImage;

	protected boolean flippedH;
	protected boolean flippedV;

	protected Group baseGroup;
	protected Group contentGroup;
	protected Group overlayGroup;

	//  Actors
	public ArrayList<Image> images;

	public ArrayList<SpriteAnimation> animations;
	protected ArrayList<Label> labels;
	protected ArrayList<EffectActor> effects;

	protected boolean singleRepeat;
	public boolean selected;
	public Image rotatingImage;
	public DecorVO decor;

	public DecorActor(final String name, DecorVO _decor, LightStage world) {
		super(name, _decor, world);
		elementIndex = 0;
		flippedH = false;
		flippedV = false;
		baseGroup = new Group();
		contentGroup = new Group();
		overlayGroup = new Group();
		images = new ArrayList<Image>();
		animations = new ArrayList<SpriteAnimation>();
		labels = new ArrayList<Label>();
		effects = new ArrayList<EffectActor>();

		singleRepeat = false;
		selected = false;
		decor = _decor;
		// decor must be assigned before restart, because playLooped reads its repeatable sizes and
		// flip flags.
		restart();
	}

	/**
	 * Creates the same empty groups and lists as the public constructor, but it neither assigns
	 * decor nor calls restart, so no content is built here.
	 */
	protected DecorActor(final String name, MainItemVO itemVO, LightStage world) {
		super(name, itemVO, world);
		elementIndex = 0;
		flippedH = false;
		flippedV = false;
		baseGroup = new Group();
		contentGroup = new Group();
		overlayGroup = new Group();
		images = new ArrayList<Image>();
		animations = new ArrayList<SpriteAnimation>();
		labels = new ArrayList<Label>();
		effects = new ArrayList<EffectActor>();

		singleRepeat = false;
		selected = false;
	}

	/**
	 * playLooped must run first, because addLabels and addEffects mirror positions using the width
	 * it sets. Animations are attached to this group before the three groups are added, so they
	 * are drawn underneath them.
	 */
	protected void restart() {
		playLooped();
		addAnimations();
		addLabels();
		addEffects();
		addActor(baseGroup);
		addActor(contentGroup);
		addActor(overlayGroup);
		overlayGroup.setTransform(false);
		contentGroup.setTransform(false);
		baseGroup.setTransform(false);
		setTransform(false);
	}

	protected void playLooped() {
		String configValue = QueryParser.getParameter(itemCore.configuration_variables, "leftImage");

		String s = QueryParser.getParameter(itemCore.configuration_variables, "singleRepeat");
		// Any non-empty value turns single repeating on, whatever its text.
		singleRepeat = (s != null && !s.equalsIgnoreCase(""));

		// The three-part strip is used when leftImage is set and at least one repeatable size is
		// zero or more. middleImage and rightImage are read without a check.
		if (configValue != null && !configValue.equalsIgnoreCase("") && (decor.repeatableHeight >= 0 || decor.repeatableWidth >= 0)) {

			leftPart = new Image(itemManager.findMainRegion(configValue));

			String configValue2 = QueryParser.getParameter(itemCore.configuration_variables, "middleImage");
			String configValue3 = QueryParser.getParameter(itemCore.configuration_variables, "rightImage");
			rightPart = new Image(itemManager.findMainRegion(configValue3));
			middlePart = new TiledImage("middle", itemManager.findMainRegion(configValue2));

			if (decor.repeatableWidth > 0) {
				middlePart.setTileWidth(decor.repeatableWidth);
				contentGroup.addActor(leftPart);
				contentGroup.addActor(middlePart);
				contentGroup.addActor(rightPart);
				layoutSides();
			} else if (decor.repeatableHeight > 0) {
				// Vertical strip: leftPart sits at the bottom, middlePart is stacked on it and
				// rightPart on top. The total height is the top edge of rightPart, and the width
				// comes from the middle.
				middlePart.setTileHeight(decor.repeatableHeight);
				contentGroup.addActor(leftPart);
				contentGroup.addActor(middlePart);
				contentGroup.addActor(rightPart);
				middlePart.setX(leftPart.getX());
				rightPart.setX(leftPart.getX());
				middlePart.setY(leftPart.getY() + leftPart.getHeight());
				rightPart.setY(middlePart.getY() + middlePart.getHeight());
				setHeight(rightPart.getY() + rightPart.getHeight());
				setWidth(middlePart.getWidth());
			} else {
				// Reached when neither repeatable size is positive, for example width 0 and height
				// -1. The middle then tiles 300 wide, and that value is written back into decor.
				decor.repeatableWidth = 300;
				middlePart.setTileWidth(decor.repeatableWidth);
				contentGroup.addActor(leftPart);
				contentGroup.addActor(middlePart);
				contentGroup.addActor(rightPart);
				layoutSides();
			}
		} else {

			String mainPictureName = itemCore.main_picture_name;

			// The main picture itself is tiled to the repeatable size. Width wins when both sizes
			// are positive.
			if (decor.repeatableWidth > 0 && singleRepeat) {
				singleImage = new TiledImage("singleImage", itemManager.findMainRegion(mainPictureName));
				((TiledImage) singleImage).setTileWidth(decor.repeatableWidth);
				setWidth(decor.repeatableWidth);
				setHeight(singleImage.getHeight());
				contentGroup.addActor(singleImage);
			} else if (decor.repeatableHeight > 0 && singleRepeat) {
				singleImage = new TiledImage("singleImage", itemManager.findMainRegion(mainPictureName));
				((TiledImage) singleImage).setTileHeight(decor.repeatableHeight);
				setWidth(singleImage.getWidth());
				setHeight(decor.repeatableHeight);
				contentGroup.addActor(singleImage);
			} else {

				if (itemCore.images == null || itemCore.images.size() <= 0) {

					// Without an image list, the main picture is shown when the atlas has it.
					// Otherwise the actor is an empty box sized from configuration.
					if (itemManager.findMainRegion(mainPictureName) != null) {
						// Wrapping a new TextureRegion copy means the flips below change only this
						// image and not the shared atlas region.
						singleImage = new Image(new TextureRegion(itemManager.findMainRegion(mainPictureName)));
						// flippedH and flippedV start false, so a flip is applied only when decor
						// asks for one.
						setFlippedH(decor.isFlipedH);

						boolean flipedV1 = decor.isFlipedV;
						if (flipedV1 != flippedV) {
							flippedV = flipedV1;
							((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) singleImage.getDrawable()).getRegion().flip(false, true);
						}
						setWidth(singleImage.getWidth());
						setHeight(singleImage.getHeight());

						contentGroup.addActor(singleImage);
					} else {
						// Missing or empty width and height fall back to 100 each. A non-numeric
						// value makes Float.parseFloat throw.
						String width = QueryParser.getParameter(itemCore.configuration_variables, "width");
						String height = QueryParser.getParameter(itemCore.configuration_variables, "height");

						if (width != null && !width.equalsIgnoreCase("")) {
							this.setWidth(Float.parseFloat(width));
						} else {
							this.setWidth(100);
						}

						if (height != null && !height.equalsIgnoreCase("")) {
							this.setHeight(Float.parseFloat(height));
						} else {
							this.setHeight(100);
						}
					}
				} else {

					// Flattens the image list so that image i has its name at index i and its x, y
					// at indexes 2i and 2i+1, which is the layout addImages reads.
					float[] positionsArray = new float[itemCore.images.size() * 2];
					String imagesArray[] = new String[itemCore.images.size()];

					for (int i = 0; i < itemCore.images.size(); i++) {
						imagesArray[i] = itemCore.images.get(i).name;
						positionsArray[i * 2] = itemCore.images.get(i).x;
						positionsArray[i * 2 + 1] = itemCore.images.get(i).y;
					}

					addImages(imagesArray, positionsArray);
				}

			}

		}

	}

	@Override
	public void act(float delta) {

		if (rotatingImage != null) {
			// Spins 20 degrees per second, independent of the frame rate.
			rotatingImage.setRotation(rotatingImage.getRotation() + (20.0f * delta));
		}

		super.act(delta);
	}

	public final String getConfigValue(String key) {
		return QueryParser.getParameter(itemCore.configuration_variables, key);
	}

	/**
	 * Adds each named atlas image at its given position and sizes the actor to the bounding box of
	 * all of them. For example, 50x40 images at (0,0) and (30,-10) give minx 0, maxx 80, miny -10,
	 * maxy 40, so the size is 80x50. The box's offset is not applied to the actor's position. With
	 * no images the size is left unchanged.
	 */
	protected void addImages(String imageStrings[], float[] positions) {

		float minx = 0;
		float maxx = 0;
		float miny = 0;
		float maxy = 0;

		String rotatingName = getConfigValue("rotating");

		for (int i = 0; i < imageStrings.length; i++) {

			AtlasRegion textureRegion = itemManager.findMainRegion(imageStrings[i]);

			Image image = new Image(textureRegion); image.setName(imageStrings[i]);
			images.add(image);
			contentGroup.addActor(image);

			image.setX(positions[i * 2]);
			image.setY(positions[i * 2 + 1]);

			if (rotatingName != null) {
				// The image whose name matches the rotating key pivots about its centre and starts
				// at a random whole-degree angle from 0 to 360.
				if (image.getName().equals(rotatingName)) {
					rotatingImage = image;
					rotatingImage.setOriginX(rotatingImage.getWidth() / 2);
					rotatingImage.setOriginY(rotatingImage.getHeight() / 2);
					rotatingImage.setRotation(MathUtils.random(360));
				}
			}

			// The first image seeds the bounds, so images that lie entirely at negative
			// coordinates are still measured correctly.
			if (i == 0) {
				minx = image.getX();
				miny = image.getY();
				maxx = minx + image.getWidth();
				maxy = image.getHeight() + miny;
			}

			if (image.getX() < minx) {
				minx = image.getX();
			}

			if (image.getY() < miny) {
				miny = image.getY();
			}

			if (image.getX() + image.getWidth() > maxx) {
				maxx = image.getX() + image.getWidth();
			}

			if (image.getY() + image.getHeight() > maxy) {
				maxy = image.getY() + image.getHeight();
			}

			setWidth(maxx - minx);
			setHeight(maxy - miny);
		}

	}

	protected final void addAnimations() {

		if (itemCore != null) {
			for (int i = 0; i < itemCore.animImages.size(); i++) {

				AnimImageVO a = itemCore.animImages.get(i);

				// Each animation is looked up by atlas name and added directly to this group, not
				// to contentGroup, at its stored position.
				SpriteAnimation sp = new SpriteAnimation(itemManager.animAtlases.get(a.atlasName));
				addActor(sp);
				sp.setX(a.x);
				sp.setY(a.y);
				sp.playLooped();
				sp.restart();
				animations.add(sp);
			}
		}

	}

	protected final void addLabels() {

		if (itemCore != null) {
			for (int i = 0; i < itemCore.labels.size(); i++) {
				LabelVO v = itemCore.labels.get(i);

				Label l = new Label(v.text.toUpperCase(), new Label.LabelStyle(FontCache.getInstance().getFont(v.fontName), com.badlogic.gdx.graphics.Color.WHITE));
				// The font is scaled so one line matches the requested size. For example, a size
				// of 24 with a 48 px line height gives a scale of 0.5.
				l.setFontScale(v.fontSize / l.getStyle().font.getLineHeight());

				l.setX(v.x);
				l.setY(v.y);
				if (decor.isFlipedH) {
					// Mirrors the label about the actor's width, using its preferred width
					// measured while the text is still upper-cased. For example, width 200, x 20
					// and pref width 50 give x 130. setText then restores the stored case.
					l.setX(getWidth() - (l.getX() + l.getPrefWidth()));
				}
				l.setText(v.text);
				l.getColor().a = 1;

				labels.add(l);
				contentGroup.addActor(l);
			}
		}

	}

	protected final void addEffects() {

		if (itemCore != null) {

			if (effects.size() > 0) {
				System.out.println("WTF");
			}
			for (int i = 0; i < itemCore.effects.size(); i++) {

				EffectVO v = itemCore.effects.get(i);

				if (v != null) {
					EffectActor effectActor = new EffectActor(world, v.effectName);
					if (decor != null && decor.isFlipedH) {
						// Mirrors the effect in the shared EffectVO itself, and a NaN rotation
						// means none is set. For example, with width 200, x 40 becomes 160 and a
						// rotation of 30 becomes 150.
						v.x = getWidth() - v.x;
						if (!Float.isNaN(v.rotation)) {
							v.rotation = 180 - v.rotation;
						}
					}
					effectActor.continuous = true;
					effectActor.setPosition(v.x, v.y);
					if (!Float.isNaN(v.rotation)) {
						effectActor.setRotation(v.rotation);
					}
					contentGroup.addActor(effectActor);
					effectActor.startEffects();

					effects.add(effectActor);
				}

			}

		}

	}

	/**
	 * Toggles the image's region only when the requested state differs from the current one,
	 * because flip inverts whatever state the region is already in. singleImage must already
	 * exist.
	 */
	public void setFlippedH(boolean h) {
		if (h != flippedH) {
			flippedH = h;

			((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) singleImage.getDrawable()).getRegion().flip(true, false);
		}
	}

	/**
	 * Lays leftPart, middlePart and rightPart in a row starting at leftPart's position. The width
	 * ends at rightPart's right edge, and the height comes from leftPart.
	 */
	private void layoutSides() {
		middlePart.setY(leftPart.getY());
		rightPart.setY(leftPart.getY());
		middlePart.setX(leftPart.getX() + leftPart.getWidth());
		rightPart.setX(middlePart.getX() + middlePart.getWidth());

		setWidth(rightPart.getX() + rightPart.getWidth());
		setHeight(leftPart.getHeight());
	}
}
