/*
 * Message carrying one boolean, isSwitchToNew, fixed at construction to pick the target mode.
 */
package com.renrilin.pyyx.event;

public class SwitchSoulAnswerModeEvent {
    private boolean mSwitchToNew;

    public SwitchSoulAnswerModeEvent(boolean switchToNew) {
        mSwitchToNew = switchToNew;
    }

    public boolean isSwitchToNew() {
        return mSwitchToNew;
    }
}
