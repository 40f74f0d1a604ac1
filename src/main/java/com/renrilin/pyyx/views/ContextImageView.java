/*
 * Wraps the message stored in this view's tag in an IMMessageContextMenuInfo whenever a context
 * menu is built for the image, so the menu handler can tell which message was pressed.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * <p/>
 * wrap相当于为ImageView带上了tag
 */

public class ContextImageView extends ImageView {

    public ContextImageView(Context context) {
        super(context);
    }

    public ContextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Stays null when the tag is unset or holds something other than an IMMessage; the
        // ClassCastException is caught and logged, so a menu info with a null message is still
        // returned.
        IMMessage msg = null;
        try {
            msg = (IMMessage) getTag();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        IMMessageContextMenuInfo msgMenuInfo = new IMMessageContextMenuInfo();
        msgMenuInfo.mIMMessage = msg;
        return msgMenuInfo;
    }
}
