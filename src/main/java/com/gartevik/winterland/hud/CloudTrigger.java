/*
 * Timer listener that sets the menu stage's cloudMoving flag each time its interval timer fires,
 * which starts the cloud's crossing.
 */
package com.gartevik.winterland.hud;

import com.gartevik.winterland.timer.IntervalTimer;
import com.gartevik.winterland.timer.TimerListener;

final class CloudTrigger implements TimerListener {
	
	final MenuStage stage;
	
	CloudTrigger(MenuStage stage) {
		this.stage = stage;
	}

	@Override
	public final void onTimerFired(IntervalTimer i) {		
		stage.cloudMoving = true;
	}
}
