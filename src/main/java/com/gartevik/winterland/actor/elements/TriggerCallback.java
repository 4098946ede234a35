/*
 * Timer listener that passes a firing on to the action's stage through handleTimer, but only when
 * onActionTriggered is set and applyTo is not empty.
 */
package com.gartevik.winterland.actor.elements;

import com.gartevik.winterland.timer.IntervalTimer;
import com.gartevik.winterland.timer.TimerListener;

final class TriggerCallback implements TimerListener {
    final TriggerAction action;

    TriggerCallback(TriggerAction a) {
        action = a;
    }

    @Override
    public final void onTimerFired(IntervalTimer timer) {
        if (action.onActionTriggered != null && !action.applyTo.equalsIgnoreCase("")) {
            action.stage.handleTimer(timer);
        }
    }
}
