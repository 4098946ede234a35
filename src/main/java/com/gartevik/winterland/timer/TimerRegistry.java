/*
 * Lazily created global list of Timers. register adds a Timer, duplicates included, and returns
 * the same object so the call can be used inline.
 */
package com.gartevik.winterland.timer;

import java.util.ArrayList;

public final class TimerRegistry {

    public static TimerRegistry instance;

    public ArrayList<Timer> timers = new ArrayList();

    public static TimerRegistry getInstance() {
        if (instance == null)
            instance = new TimerRegistry();
        return instance;
    }

    public static Timer register(Timer t) {
        getInstance().timers.add(t);
        return t;
    }

}
