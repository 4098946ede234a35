/*
 * Links IntervalTimer to Timer. The callback runs first, so it still sees finished as false, and
 * finished is then set only for non-looping owners.
 */
package com.gartevik.winterland.timer;

final class TimerListenerAdapter implements TimerListener {
    final Timer owner;

    TimerListenerAdapter(Timer owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimerFired(IntervalTimer timer) {
        this.owner.callback.onComplete();
        if (!this.owner.looping)
            this.owner.finished = true;
    }
}
