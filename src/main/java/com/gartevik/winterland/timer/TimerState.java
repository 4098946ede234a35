package com.gartevik.winterland.timer;

/**
 * Empty type used only for IntervalTimer's state field.
 */
public interface TimerState {
}
