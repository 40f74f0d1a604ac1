/*
 * An emoji text view that passes the IMMessage kept in its tag to context menu handlers through an
 * IMMessageContextMenuInfo.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class ContextTextView extends EmojiconTextView {

    public ContextTextView(Context context) {
        super(context);
    }

    public ContextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextTextView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        IMMessage message = null;
        // A tag of the wrong type is caught and logged, so the menu info is still returned, but
        // with a null message.
        try {
            message = (IMMessage) this.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        IMMessageContextMenuInfo menuInfo = new IMMessageContextMenuInfo();
        menuInfo.mIMMessage = message;
        return menuInfo;
    }
}
