/*
 * Timer listener that makes its ShooterActor fire one bullet each time the interval timer it is
 * registered with fires.
 */
package com.gartevik.winterland.actor.elements;

import com.gartevik.winterland.timer.IntervalTimer;
import com.gartevik.winterland.timer.TimerListener;

final class ShootTrigger implements TimerListener {
    final ShooterActor owner;

    ShootTrigger(ShooterActor shooter) {
        owner = shooter;
    }

    @Override
    public final void onTimerFired(IntervalTimer timer) {
        owner.shoot();
    }
}
