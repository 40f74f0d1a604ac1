/*
 * Describes one empty-state row: string resources for the title, detail, glyph icon and button,
 * plus a drawable, an optional click listener, an optional EmptyStyleConfig and a top margin. The
 * defaults are R.string.empty for the title and R.drawable.icon_empty for the drawable. A
 * no-argument instance therefore already shows a title and an image, with no detail line and no
 * button.
 */
package com.renrilin.pyyx.adapters.empty.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.renrilin.pyyx.R;

public class EmptyViewData {
    @StringRes
    private int mEmptyTitleStringRes = R.string.empty;
    @StringRes
    private int mEmptyDetailStringRes;
    @StringRes
    private int mIconStringRes;
    /**
     * A positive mIconStringRes overrides this drawable in the holder.
     */
    @DrawableRes
    private int mDrawableRes = R.drawable.icon_empty;
    
    @StringRes
    private int mButtonStringRes;
    /**
     * This listener is attached to the button only when mButtonStringRes is positive.
     */
    private View.OnClickListener mButtonClickListener;
    /**
     * When this is null, the holder applies no styling.
     */
    private EmptyStyleConfig mEmptyStyleConfig;
    /**
     * A value of zero or less leaves the row's margin unchanged.
     */
    private int mMarginTop;

    public EmptyViewData() {
    }
    
    public EmptyViewData(@StringRes int emptyTitleStringRes) {
        mEmptyTitleStringRes = emptyTitleStringRes;
    }
    
    /**
     * Chains through the title constructor before replacing the default drawable. A drawableRes of
     * 0 with no icon string means neither icon branch runs in the holder.
     */
    public EmptyViewData(@DrawableRes int drawableRes, @StringRes int emptyTitleStringRes) {
        this(emptyTitleStringRes);
        mDrawableRes = drawableRes;
    }
    
    public EmptyViewData(@DrawableRes int drawableRes, @StringRes int emptyTitleStringRes,
            @StringRes int buttonStringRes) {
        this(drawableRes, emptyTitleStringRes);
        mButtonStringRes = buttonStringRes;
    }
    
    public void setEmptyTitleStringRes(int emptyTitleStringRes) {
        mEmptyTitleStringRes = emptyTitleStringRes;
    }
    
    public void setEmptyDetailStringRes(int emptyDetailStringRes) {
        mEmptyDetailStringRes = emptyDetailStringRes;
    }
    
    public void setIconStringRes(int iconStringRes) {
        mIconStringRes = iconStringRes;
    }
    
    public int getEmptyTitleStringRes() {
        return mEmptyTitleStringRes;
    }
    
    public int getEmptyDetailStringRes() {
        return mEmptyDetailStringRes;
    }
    
    public int getIconStringRes() {
        return mIconStringRes;
    }
    
    public int getMarginTop() {
        return mMarginTop;
    }
    
    public void setMarginTop(int marginTop) {
        this.mMarginTop = marginTop;
    }
    
    public int getDrawableRes() {
        return mDrawableRes;
    }
    
    public void setDrawableRes(int drawableRes) {
        mDrawableRes = drawableRes;
    }
    
    public int getButtonStringRes() {
        return mButtonStringRes;
    }
    
    public void setButtonStringRes(int buttonStringRes) {
        mButtonStringRes = buttonStringRes;
    }
    
    public void setButtonClickListener(View.OnClickListener buttonClickListener) {
        mButtonClickListener = buttonClickListener;
    }
    
    public View.OnClickListener getButtonClickListener() {
        return mButtonClickListener;
    }
    
    public EmptyStyleConfig getEmptyStyleConfig() {
        return mEmptyStyleConfig;
    }
    
    public void setEmptyStyleConfig(EmptyStyleConfig emptyStyleConfig) {
        mEmptyStyleConfig = emptyStyleConfig;
    }
}
