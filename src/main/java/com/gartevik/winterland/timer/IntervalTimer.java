/*
 * Adds up the frame deltas passed to update and calls its listener once the elapsed time exceeds
 * interval. A repeating timer then resets to zero and continues. A one-shot timer fires once and
 * stops. start does not clear elapsed, so restarting a fired one-shot timer fires it again on the
 * next update.
 */
package com.gartevik.winterland.timer;

public final class IntervalTimer {
    public float interval;
    private float elapsed = 0;
    private boolean repeating = false;
    private boolean running = true;
    public boolean fired = false;
    public TimerState state = null;
    private TimerListener listener;

    public IntervalTimer(float interval, boolean repeat, boolean startNow, TimerListener listener) {
        this.interval = interval;
        this.listener = listener;
        repeating = repeat;
        running = startNow;
    }

    public IntervalTimer(float interval, TimerListener listener) {
        this(interval, true, true, listener);
    }

    public final void start() {
        running = true;
    }

    public final void update(float delta) {
        if (running) {
            if (repeating) {
                elapsed += delta;
                // The comparison is strict. With interval 1 and delta 0.5, firing happens on the
                // third update (1.5), not the second (1.0), and resetting to 0 drops the 0.5
                // overshoot.
                if (elapsed > interval) {
                    listener.onTimerFired(this);
                    elapsed = 0;
                }
            } else {
                elapsed += delta;
                if (elapsed > interval) {
                    // Only the one-shot branch allows a null listener. A repeating timer needs
                    // one.
                    if (listener != null)
                        listener.onTimerFired(this);
                    running = false;
                }
            }
        }
    }

    public final void reset() {
        elapsed = 0;
    }

}
