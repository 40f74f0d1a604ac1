/*
 * Wraps Android state attributes for building drawable state specs. Each "UN" constant stores the
 * negated attribute id, which a state spec reads as "this state must be absent."
 */
package com.brivivan.common.helper;

public enum DrawableStateType {
    STATE_CHECKED(android.R.attr.state_checked),
    STATE_UNCHECKED(-android.R.attr.state_checked),
    STATE_PRESSED(android.R.attr.state_pressed),
    STATE_UNPRESSED(-android.R.attr.state_pressed),
    STATE_SELECTED(android.R.attr.state_selected),
    STATE_UNSELECTED(-android.R.attr.state_selected),
    STATE_CHECKABLE(android.R.attr.state_checkable),
    STATE_UNCHECKABLE(-android.R.attr.state_checkable),
    STATE_FOCUSED(android.R.attr.state_focused),
    STATE_UNFOCUSED(-android.R.attr.state_focused);
    private int mValue;
    /**
     * The value is stored as given, including the sign, and getValue returns it unchanged.
     */
    DrawableStateType(int value) {
        mValue = value;
    }
    public int getValue() {
        return mValue;
    }
}
