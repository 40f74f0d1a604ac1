/*
 * A RelativeLayout that carries a tag and its list position, so a context menu opened on it can
 * read both back from the menu info.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.RelativeLayout;

import com.renrilin.pyyx.greendao.Tag;

public class TagContextRelativeLayout extends RelativeLayout {

    private TagContextMenuInfo menuInfo;

    public TagContextRelativeLayout(Context context) {
        super(context);
    }

    public TagContextRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagContextRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return menuInfo;
    }

    public void setupContextMenuInfo(Tag tag, int position) {
        // A new info object is made on every call rather than updating the old one, so info
        // already handed out stays unchanged.
        menuInfo = new TagContextMenuInfo();
        menuInfo.tag = tag;
        menuInfo.position = position;
    }

    public static class TagContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public Tag tag;

        public int position;
    }
}
