/*
 * Holds optional styling for the empty-state row as plain mutable fields with getters and setters,
 * grouped by icon, title, detail and button. Nothing is validated and every field starts at 0.
 * EmptyPageHolder applies a value only when it is greater than 0, so an unset or negative field
 * leaves that part of the layout as inflated.
 */
package com.renrilin.pyyx.adapters.empty.model;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

public class EmptyStyleConfig {
    
    //empty icon
    @ColorRes
    private int mIconColorRes;
    /**
     * Passed to setTextSize of the text glyph only; the image icon is sized through width and
     * height instead.
     */
    @DimenRes
    private int mIconSize;
    /**
     * Width and height are both applied to the image view and to the text glyph.
     */
    @DimenRes
    private int mIconWidth;
    @DimenRes
    private int mIconHeight;
    //title
    @ColorRes
    private int mTitleColorRes;
    @DimenRes
    private int mTitleSize;
    /**
     * The title, detail and button margins are written into the LinearLayout params of their
     * views.
     */
    @DimenRes
    private int mTitleMarginTop;
    /**
     * Color fields hold color resource IDs, which the holder resolves with getColor before
     * applying them.
     */
    @ColorRes
    private int mDetailColorRes;
    @DimenRes
    private int mDetailTextSize;
    @DimenRes
    private int mDetailMarginTop;
    //button
    @ColorRes
    private int mButtonTextColorRes;
    @DimenRes
    private int mButtonTextSize;
    @DimenRes
    private int mButtonMarginTop;
    /**
     * Unlike the other fields, this one carries no annotation. The holder passes it to
     * setBackgroundResource, so it holds a background resource ID.
     */
    private int mButtonBackgroundRes;
    
    
    public int getIconColorRes() {
        return mIconColorRes;
    }
    
    public void setIconColorRes(int iconColorRes) {
        mIconColorRes = iconColorRes;
    }
    
    public int getIconSize() {
        return mIconSize;
    }
    
    public void setIconSize(int iconSize) {
        mIconSize = iconSize;
    }
    
    public int getIconWidth() {
        return mIconWidth;
    }
    
    public void setIconWidth(int iconWidth) {
        mIconWidth = iconWidth;
    }
    
    public int getIconHeight() {
        return mIconHeight;
    }
    
    public void setIconHeight(int iconHeight) {
        mIconHeight = iconHeight;
    }
    
    public int getTitleColorRes() {
        return mTitleColorRes;
    }
    
    public void setTitleColorRes(int titleColorRes) {
        mTitleColorRes = titleColorRes;
    }
    
    public int getTitleSize() {
        return mTitleSize;
    }
    
    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }
    
    public int getTitleMarginTop() {
        return mTitleMarginTop;
    }
    
    public void setTitleMarginTop(int titleMarginTop) {
        mTitleMarginTop = titleMarginTop;
    }
    
    public int getDetailColorRes() {
        return mDetailColorRes;
    }
    
    public void setDetailColorRes(int detailColorRes) {
        mDetailColorRes = detailColorRes;
    }
    
    public int getDetailTextSize() {
        return mDetailTextSize;
    }
    
    public void setDetailTextSize(int detailTextSize) {
        mDetailTextSize = detailTextSize;
    }
    
    public int getDetailMarginTop() {
        return mDetailMarginTop;
    }
    
    public void setDetailMarginTop(int detailMarginTop) {
        mDetailMarginTop = detailMarginTop;
    }
    
    public int getButtonTextColorRes() {
        return mButtonTextColorRes;
    }
    
    public void setButtonTextColorRes(int buttonTextColorRes) {
        mButtonTextColorRes = buttonTextColorRes;
    }
    
    public int getButtonTextSize() {
        return mButtonTextSize;
    }
    
    public void setButtonTextSize(int buttonTextSize) {
        mButtonTextSize = buttonTextSize;
    }
    
    public int getButtonMarginTop() {
        return mButtonMarginTop;
    }
    
    public void setButtonMarginTop(int buttonMarginTop) {
        mButtonMarginTop = buttonMarginTop;
    }
    
    public int getButtonBackgroundRes() {
        return mButtonBackgroundRes;
    }
    
    public void setButtonBackgroundRes(int buttonBackgroundRes) {
        mButtonBackgroundRes = buttonBackgroundRes;
    }
}
