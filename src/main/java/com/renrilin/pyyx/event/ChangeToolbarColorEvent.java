/*
 * Bundles a top color, a bottom color and the id of the user they apply to; all three are set in
 * the constructor and only read afterwards.
 */
package com.renrilin.pyyx.event;

public class ChangeToolbarColorEvent {
    private int mTopColor, mBottomColor;

    // 修改相关用户的Toolbar的颜色
    private long mUserId;

    public ChangeToolbarColorEvent(int topColor, int bottomColor, long userId) {
        this.mUserId = userId;
        this.mTopColor = topColor;
        this.mBottomColor = bottomColor;
    }

    public int getTopColor() {
        return mTopColor;
    }

    public int getBottomColor() {
        return mBottomColor;
    }

    public long getUserId() {
        return mUserId;
    }
}
