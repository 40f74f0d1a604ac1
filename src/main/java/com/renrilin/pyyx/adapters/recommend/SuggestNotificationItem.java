/*
 * Holds a suggestion row's text and the click listener for its close icon, for
 * SuggestNotificationItemHolder to show. Both are plain settable fields and may be left null.
 */
package com.renrilin.pyyx.adapters.recommend;

import android.view.View;

import java.io.Serializable;

public class SuggestNotificationItem implements Serializable {

    private String mContent;
    /**
     * Passed unchanged to the close icon on bind.
     */
    private View.OnClickListener mIconCloseClickListener;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public View.OnClickListener getIconCloseClickListener() {
        return mIconCloseClickListener;
    }

    public void setIconCloseClickListener(View.OnClickListener iconCloseClickListener) {
        mIconCloseClickListener = iconCloseClickListener;
    }
}
