/*
 * Actor that plays the frames of a texture atlas, advancing one frame whenever the accumulated
 * time exceeds the frame duration divided by speed. start sets fps and looping and rewinds to
 * frame 0. A looping run wraps back to loopFrame, while a non-looping run stops on the last frame
 * and sets finished. The constructor leaves finished true, so act does nothing until restart
 * clears it. draw renders the current frame at its packing offset, tinted only by alpha.
 */
package com.gartevik.winterland.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public final class SpriteAnimation extends Actor{

	public AnimationCallback listener;

	protected TextureAtlas.AtlasRegion[] frames;

	protected int frameIndex;

	public boolean looping;

	protected float frameDuration;

	protected float stateTime;

	protected int loopFrame;

	/**
	 * -1 means no stop frame is set.
	 */
	private int stopFrame = -1;

	protected int lastFrame;

	protected boolean reversed;

	/**
	 * Divides the frame duration, so a speed of 2 plays frames twice as fast.
	 */
	private float speed = 1;

	private boolean finished;

	protected int frameCount;

	protected int frameWidth;

	protected int frameHeight;
	
	public SpriteAnimation(TextureAtlas frames) {
		super();
		reversed = false;
		finished = true;
		stateTime = 0;
		frameIndex = -1;

		setOriginX(0);
		setOriginY(0);
		Array<TextureAtlas.AtlasRegion> regions = frames.getRegions();
		this.frames = new TextureAtlas.AtlasRegion[regions.size];
		// The actor takes the first region's unpacked size; an atlas with no regions fails here.
		frameHeight = regions.get(0).originalHeight;
		frameWidth = regions.get(0).originalWidth;
		setWidth(frameWidth);
		setHeight(frameHeight);
		frameCount = regions.size;
		// frames are ordered by the number in their region name, starting at 1
		for (int i = 0; i < regions.size; i++) {
			String name = regions.get(i).name;
			// Non-digits are stripped, so "frame12" maps to slot 11. A name with no digits makes
			// parseInt throw, a number above the region count overflows the array, and a repeated
			// number leaves a slot null.
			name = name.replaceAll("[^0-9]", "");
			this.frames[Integer.parseInt(name) - 1] = regions.get(i);
		}

		// Sets 24 fps without clearing finished, so playback still waits for restart.
		start(24, false);
	}

	public void restart() {
		frameIndex = 0;
		finished = false;
	}

	public void playLooped() {
		start(24, true);
	}

	public void start(int fps, boolean looping) {
		loopFrame = 0;
		lastFrame = frameCount - 1;
		stopFrame = lastFrame;
		frameIndex = 0;
		// At 24 fps each frame lasts about 0.0417 s.
		frameDuration = 1.0f / fps;
		this.looping = looping;
		if (loopFrame > lastFrame) {
			reversed = true;
		} else {
			reversed = false;
		}
	}

	@Override
	public float getX() {
		return super.getX();
	}

	@Override
	public void setX(final float x) {
		super.setX(x);
	}

	@Override
	public float getY() {
		return super.getY();
	}

	@Override
	public void setY(final float y) {
		super.setY(y);
	}

	@Override
	public void act(float delta) {
		if(!finished) {
			float targetFrameDuration = frameDuration / speed;

			stateTime += delta;
			// stateTime is reset to 0 rather than reduced, so leftover time is dropped and at most
			// one frame advances per call, even after a long delta.
			if (stateTime > targetFrameDuration) {
				if(!finished) {
					if (reversed) {
						frameIndex--;
					} else {
						frameIndex++;
					}
				}

				stateTime = 0;

				// With 10 frames, lastFrame is 9. A looping run that steps to 10 wraps to
				// loopFrame; a non-looping run finishes and is clamped back to 9.
				if (frameIndex > stopFrame && !reversed || (frameIndex < stopFrame && reversed)) {
					if (looping) {
						frameIndex = loopFrame;
					} else {
						if (listener != null) {
							finished = true;
							if (frameIndex > lastFrame){
								frameIndex = lastFrame;
							}
						} else {
							finished = true;
							if (frameIndex > lastFrame){
								frameIndex = lastFrame;
							}
						}
					}
				}

				// A non-looping run ends as soon as it reaches stopFrame, which is then cleared.
				// Calling restart alone leaves stopFrame at -1, so the next advance ends the run
				// after one frame; calling start first sets it again.
				if (!looping && stopFrame != -1 && frameIndex == stopFrame) {
					stopFrame = -1;
					finished = true;
				}
			}
			// Runs only while the animation is playing, so any actions on this actor pause once it
			// finishes.
			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// Only the actor's alpha is applied, and its RGB tint is ignored.
		batch.setColor(1f, 1f, 1f, getColor().a * parentAlpha);

		// The offsets restore the whitespace stripped during packing. The region is drawn at its
		// packed size, and scaled and rotated around the bottom-left origin set in the
		// constructor.
		batch.draw(frames[frameIndex], getX() + frames[frameIndex].offsetX, getY() + frames[frameIndex].offsetY,
				getOriginX(), getOriginY(), frames[frameIndex].getRegionWidth(), frames[frameIndex].getRegionHeight(), getScaleX(), getScaleY(), getRotation());

	}
}
