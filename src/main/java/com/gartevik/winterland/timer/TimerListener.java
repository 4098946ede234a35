package com.gartevik.winterland.timer;

/**
 * Receives the IntervalTimer that has just fired in update.
 */
public interface TimerListener {

    void onTimerFired(IntervalTimer timer);

}
