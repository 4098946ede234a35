/*
 * Timer listener that, when fired, stops its actor's effects, then returns them to their pools and
 * removes the actor.
 */
package com.gartevik.winterland.effect;

import com.gartevik.winterland.timer.IntervalTimer;
import com.gartevik.winterland.timer.TimerListener;

final class EffectListener implements TimerListener
{
	final EffectActor actor;

	EffectListener (EffectActor actor)
	{
		this.actor = actor;
	}

	@Override
	public final void onTimerFired (IntervalTimer timer)
	{

		actor.stopEffects();
		actor.disposeEffects();
	}
}
