/*
 * Holds one configured trigger and runs its action after a delay. When delayTime is positive, the
 * first call creates a one-shot IntervalTimer with a TriggerCallback and adds it to the stage as
 * an effect. Later calls reset, restart and add that same timer again. A zero or negative delay
 * does nothing.
 */
package com.gartevik.winterland.actor.elements;

import com.gartevik.winterland.hud.LightStage;
import com.gartevik.winterland.timer.IntervalTimer;
import com.gartevik.winterland.timer.TimerListener;

public class TriggerAction {

    public String triggerUID = "";
    public String triggerFrom = "";
    public String applyTo = "";
    public int triggerType = -1;
    public int actionType = -1;
    public int delayTime = 0;
    public String data = "";
    public ElementMarker onActionTriggered = null;
    LightStage stage = null;
    private IntervalTimer timer = null;
    private TimerListener onTriggerTimer = null;

    public TriggerAction() {
    }

    public void trigerAction() {
        if (delayTime > 0) {
            // Created lazily, so stage must be assigned before the first delayed call, or
            // addEffect throws NullPointerException.
            if (timer == null) {
                onTriggerTimer = new TriggerCallback(this);
                timer = new IntervalTimer(delayTime, false, true, onTriggerTimer);
                stage.addEffect(timer);
            } else {
                timer.reset();
                timer.start();
                stage.addEffect(timer);
            }

        } else {
            if (onActionTriggered != null && !applyTo.equalsIgnoreCase("")) {
                // No immediate action is performed without a delay
            }
        }
    }
    
}
