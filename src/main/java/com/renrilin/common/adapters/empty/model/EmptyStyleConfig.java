/*
 * Carries optional style overrides for the empty-page holder, with one group each for the icon,
 * title, description and button. Every field defaults to zero, which the holder reads as unset and
 * skips, so only fields given a positive value change the view. Color fields hold color resource
 * IDs, sizes are text sizes in sp, and margins, icon width and icon height are pixels.
 */
package com.renrilin.common.adapters.empty.model;

import android.support.annotation.ColorRes;

public class EmptyStyleConfig {
    /**
     * Tints only the text icon; the image icon is not recolored.
     */
    @ColorRes
    private int mIconColorRes;

    /**
     * Text size for the glyph icon only.
     */
    private int mIconSize;

    /**
     * Applied both to the image icon's layout width and to the text icon's fixed width, in pixels.
     */
    private int mIconWidth;

    private int mIconHeight;

    @ColorRes
    private int mTitleColorRes;

    private int mTitleSize;

    /**
     * Top margin in pixels, written through the title's LinearLayout params.
     */
    private int mTitleMarginTop;

    @ColorRes
    private int mDetailColorRes;

    private int mDetailTextSize;

    private int mDetailMarginTop;


    @ColorRes
    private int mButtonTextColorRes;

    private int mButtonTextSize;

    private int mButtonMarginTop;

    /**
     * Drawable resource ID set as the button background, unlike the color fields, which are
     * resolved to color values.
     */
    private int mButtonBackgroundRes;


    public int getIconColorRes() {
        return mIconColorRes;
    }

    public void setIconColorRes(@ColorRes int iconColorRes) {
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

    public void setTitleColorRes(@ColorRes int titleColorRes) {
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

    public void setDetailColorRes(@ColorRes int detailColorRes) {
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

    public void setButtonTextColorRes(@ColorRes int buttonTextColorRes) {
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
