/*
 * A rounded image view whose context menu info carries the chat message stored in the view's tag,
 * so a menu handler can tell which message was long-pressed.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ContextRoundedImageView extends RoundedImageView {

    public ContextRoundedImageView(Context context) {
        super(context);
    }

    public ContextRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextRoundedImageView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        IMMessage message = null;
        // A tag that is not an IMMessage fails the cast, which is printed and leaves the message
        // null; a null tag just gives a null message.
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
