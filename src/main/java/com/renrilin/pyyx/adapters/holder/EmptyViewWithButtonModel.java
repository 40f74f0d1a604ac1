/*
 * Extends the empty-state model with a string resource ID for the action button's label, which has
 * a default of its own.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.annotation.StringRes;

import com.renrilin.pyyx.R;

public class EmptyViewWithButtonModel extends EmptyViewModel {
    private @StringRes
    int buttonStringRes = R.string.go_to_myself_index;

    public void setButtonStringRes(final int stringRes) {
        buttonStringRes = stringRes;
    }

    public int getButtonStringRes() {
        return buttonStringRes;
    }
}
