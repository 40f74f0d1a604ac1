/*
 * Subclasses com.renrilin.pyyx.views.Toast, passing through the activity whose window shows it.
 */
package com.renrilin.widget;

import android.app.Activity;

/**
 * The activity-window toast of com.renrilin.pyyx.views under this package's name.
 */
public class Toast extends com.renrilin.pyyx.views.Toast {

    public Toast(Activity referenceActivity) {
        super(referenceActivity);
    }
}
