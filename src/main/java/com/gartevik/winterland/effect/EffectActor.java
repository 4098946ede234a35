/*
 * Wraps pooled particle effects, one per name given, in a scene2d actor so they follow its
 * position and rotation and are drawn in the stage's draw pass. Effects come from the stage
 * texture manager's pools and are listed as active there until disposeEffects returns them and
 * takes the actor off its stage. Each act call re-applies position and emitter settings, and draw
 * advances the effects by the latest frame delta.
 */
package com.gartevik.winterland.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter.RangedNumericValue;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter.ScaledNumericValue;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gartevik.winterland.hud.LightStage;
import com.gartevik.winterland.manager.TextureManager;
import com.gartevik.winterland.timer.IntervalTimer;
import com.gartevik.winterland.timer.TimerListener;

import java.util.ArrayList;

public final class EffectActor extends Actor
{
	/**
	 * Holds the delta of the latest act call, not a running total; draw steps the effects by it.
	 */
	private float elapsed = 0;

	public float   timeScale  = 1;
	private boolean hidden    = false;

	private float    emissionOverride = 0;

	public boolean continuous = true;

	private ArrayList<PooledEffect> effects;
	private String[] effectNames;

	public LightStage scene;

	private TimerListener listener = new EffectListener(this);
	private IntervalTimer task = null;

	public EffectActor (LightStage scene, String... effectNames)
	{
		super();

		this.scene = scene;
		setVisible(true);
		this.effectNames = effectNames;
		effects = new ArrayList<PooledEffect>();

		// Take one pooled effect per name and register it as active
		for (int i = 0; i < effectNames.length; i++)
		{
			TextureManager manager = this.scene.textureManager;
			String name = effectNames[i];
			PooledEffect pool;
			pool = manager.particlePools.get(name).obtain();
			if (pool != null)
			{
				manager.activeEffects.add(pool);
			}

			effects.add(pool);
		}

		// The field stays true while stopEffects below switches the emitters off, so nothing emits
		// steadily until startEffects makes them continuous again.
		continuous = true;
		stopEffects();
	}

	@Override
	public final void setPosition (float newX, float newY)
	{
		setX(newX);
		setY(newY);

		// effects is null after disposeEffects, so positioning a disposed actor does nothing.
		if (null != effects)
		{
			for (int i = 0; i < effects.size(); i++)
			{
				effects.get(i).setPosition(getX(), getY());
			}
		}
	}

	public final void startEffects ()
	{
		if (null != effects)
		{
			hidden = false;
			for (int i = 0; i < effects.size(); i++)
			{
				effects.get(i).start();
				for (int j = 0; j < effects.get(i).getEmitters().size; j++)
				{
					// Applied after start() to every emitter, so the continuous field decides
					// whether an effect loops or runs once.
					effects.get(i).getEmitters().get(j).setContinuous(continuous);
				}
			}
			if ( ! continuous)
			{
				if (null != task)
				{
					task.reset();
					task.start();
				}
			}
		}
		else
		{
			// After disposeEffects there is nothing to start, so the actor is marked hidden and
			// draw skips it.
			hidden = true;
		}
	}

	public final void stopEffects ()
	{
		if (null != effects)
		{
			for (int i = 0; i < effects.size(); i++)
			{
				for (int j = 0; j < effects.get(i).getEmitters().size; j++)
				{
					effects.get(i).getEmitters().get(j).setContinuous(false);
					// allowCompletion lets live particles finish while no new ones spawn.
					effects.get(i).getEmitters().get(j).allowCompletion();
				}
			}
		}
	}

	@Override
	public final void act (float delta)
	{
		timeScale = 1;

		if (null != task)
		{
			task.update(delta * timeScale);
		}
		elapsed = (delta * timeScale);

		if (null != effects)
		{
			for (int i = 0; i < effects.size(); i++)
			{
				// Only the first emitter is reset each frame, so with continuous true it resumes
				// looping even after stopEffects.
				effects.get(i).getEmitters().get(0).setContinuous(continuous);
				effects.get(i).setPosition(getX(), getY());


				// Zero or less keeps the emission rates loaded with the effect; a positive value
				// replaces the upper emission bound on every emitter.
				if (emissionOverride > 0)
				{
					for (int j = 0; j < effects.get(i).getEmitters().size; j++)
					{
						ScaledNumericValue emission = effects.get(i).getEmitters().get(j).getEmission();
						emission.setHigh(emissionOverride);
					}
				}
			}
		}
	}



	@Override
	public final void setWidth (float width)
	{
		for (int i = 0; i < effects.size(); i++)
		{
			// Spreads spawn points of the first emitter across the width, centred on the actor:
			// width 100 gives x offsets from -50 to 50. The actor's own width is left unchanged.
			RangedNumericValue xOffset = effects.get(i).getEmitters().get(0).getXOffsetValue();
			xOffset.setLow(-width / 2, width / 2);
		}
	}

	@Override
	public final void setRotation (float rotation)
	{
		super.setRotation(rotation);

		if (null != effects)
		{
			for (int i = 0; i < effects.size(); i++)
			{
				ScaledNumericValue angle = effects.get(i).getEmitters().get(0).getAngle();
				// Pins the first emitter's angle to the rotation in degrees, so 90 sends particles
				// straight up.
				angle.setHighMin(rotation);
				angle.setHighMax(rotation);
			}
		}
	}

	@Override
	public final void draw (Batch batch, float parentAlpha)
	{

		if ( ! hidden)
		{
			for (int i = 0; i < effects.size(); i++)
			{
				// ParticleEffect.draw both updates and renders, so effects only advance while
				// drawn and not hidden.
				effects.get(i).draw(batch, elapsed);
			}
		}


	}

	public final void disposeEffects ()
	{
		if (null != effects)
		{
			for (int i = 0; i < effects.size(); i++)
			{
				TextureManager manager = this.scene.textureManager;
				PooledEffect pool = effects.get(i);
				pool.free();
				manager.activeEffects.remove(pool);
			}
		}
		effects = null;

		task = null;

		// Taking the actor off its stage stops further draw calls, which would read the nulled
		// list.
		remove();

	}
}
