/*
 * Callback a Timer runs each time its interval elapses.
 */
package com.gartevik.winterland.timer;

public interface TimerCallback {

    void onComplete();

}
