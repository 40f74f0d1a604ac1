/*
 * Moves the content of an empty-list view to the top with a given top padding.
 */
package com.renrilin.pyyx.helper;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class RecycleViewHelper {

    /**
     * With a positive top offset the empty view's content moves to the top, that many pixels
     * down; otherwise the view is left as it is.
     */
    public static void setEmptyGravityPaddingTop(View emptyView, int paddingTop) {
        if (paddingTop <= 0) {
            return;
        }
        // Only LinearLayout takes a gravity here; other views get the padding alone.
        if (emptyView instanceof LinearLayout) {
            ((LinearLayout) emptyView).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        // Only the top padding changes; left, right and bottom keep their current values.
        emptyView.setPadding(emptyView.getPaddingLeft(), paddingTop, emptyView.getPaddingRight(),
                emptyView.getPaddingBottom());
    }
}
