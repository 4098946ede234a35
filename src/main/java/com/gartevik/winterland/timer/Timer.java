/*
 * Wraps an IntervalTimer that starts immediately. Its firing reaches callback.onComplete through
 * TimerListenerAdapter and marks a non-looping Timer finished. The inner timer only advances when
 * timer.update is called.
 */
package com.gartevik.winterland.timer;

public final class Timer {

    public IntervalTimer timer;
    public boolean finished = false;
    public boolean looping;
    public TimerCallback callback;

    public Timer(float time, Boolean looping, TimerCallback callback) {
        this.callback = callback;
        TimerListener l = new TimerListenerAdapter(this);
        this.looping = looping;
        timer = new IntervalTimer(time, looping, false, l);
        timer.start();
    }

}
