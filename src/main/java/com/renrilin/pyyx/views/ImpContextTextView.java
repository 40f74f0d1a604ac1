/*
 * A text view whose context menu info exposes the Impression stored in its tag, through the nested
 * ImpContextMenuInfo type that menu handlers cast to.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.TextView;

import com.renrilin.pyyx.dao.Impression;

public class ImpContextTextView extends TextView {

    public ImpContextTextView(Context context) {
        super(context);
    }

    public ImpContextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImpContextTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        Impression obj = null;
        // If the tag holds another type, the cast fails and is logged, and impression stays null.
        try {
            obj = (Impression) this.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImpContextMenuInfo menuInfo = new ImpContextMenuInfo();
        menuInfo.impression = obj;
        return menuInfo;
    }

    public static class ImpContextMenuInfo implements ContextMenu.ContextMenuInfo {
        /**
         * Filled on each call to getContextMenuInfo; it is null when the tag is empty or of
         * another type.
         */
        public Impression impression;
    }
}
