/*
 * Carries the three string resource IDs an empty-state view shows, starting from app-wide defaults
 * that the setters or the one-argument constructor replace one at a time.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.annotation.StringRes;

import com.renrilin.pyyx.R;

public class EmptyViewModel {
    private @StringRes int emptyStringRes = R.string.this_is_empty;
    private @StringRes int emptyDetailStringRes = R.string.go_some_where_else;
    private @StringRes int iconStringRes = R.string.icon_empty;

    public EmptyViewModel() {
    }

    /**
     * Overrides only the main message; the detail and icon texts keep their defaults.
     */
    public EmptyViewModel(int stringRes) {
        this.emptyStringRes = stringRes;
    }

    public void setEmptyStringRes(int emptyStringRes) {
        this.emptyStringRes = emptyStringRes;
    }

    public void setEmptyDetailStringRes(int emptyDetailStringRes) {
        this.emptyDetailStringRes = emptyDetailStringRes;
    }

    public void setIconStringRes(int iconStringRes) {
        this.iconStringRes = iconStringRes;
    }

    public int getEmptyStringRes() {
        return emptyStringRes;
    }

    public int getEmptyDetailStringRes() {
        return emptyDetailStringRes;
    }

    public int getIconStringRes() {
        return iconStringRes;
    }
}
