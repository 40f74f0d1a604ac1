/*
 * Finds the Activity behind a view by unwrapping ContextWrapper layers one at a time.
 */
package com.renrilin.pyyx.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class ActivityHelper {

    /**
     * The activity the view belongs to, unwrapping context wrappers; null when there is none.
     */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Each step goes one layer inward; a context that is not a wrapper ends the loop and
            // yields null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
