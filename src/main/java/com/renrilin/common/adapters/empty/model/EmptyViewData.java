/*
 * Describes what one empty-page row shows: a title, an optional description, an icon as a string
 * glyph or a drawable, an optional button with its click listener, a top margin and optional style
 * overrides. Fields are resource IDs where zero means absent, except that the title and drawable
 * start from library defaults, so a bare instance shows the default image and the empty string.
 * The constructors chain, each one adding a field on top of the shorter one.
 */
package com.renrilin.common.adapters.empty.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.renrilin.pyyx.common.R;

public class EmptyViewData {

    @StringRes
    private int mEmptyTitleStringRes = R.string.empty;

    @StringRes
    private int mEmptyDetailStringRes;

    /**
     * When positive, the holder shows this glyph text instead of mDrawableRes.
     */
    @StringRes
    private int mIconStringRes;

    @DrawableRes
    private int mDrawableRes = R.drawable.image_empty_default;

    /**
     * Top margin in pixels; zero or less leaves the row's layout params unchanged.
     */
    private int mMarginTop;

    @StringRes
    private int mButtonStringRes;

    private View.OnClickListener mButtonClickListener;

    private EmptyStyleConfig mEmptyStyleConfig;


    public EmptyViewData() {
    }

    public EmptyViewData(@StringRes int emptyStringRes) {
        mEmptyTitleStringRes = emptyStringRes;
    }

    public EmptyViewData(@DrawableRes int drawableRes, @StringRes int emptyStringRes) {
        this(emptyStringRes);
        mDrawableRes = drawableRes;
    }

    public EmptyViewData(@DrawableRes int drawableRes, @StringRes int emptyStringRes, @StringRes int
            buttonStringRes) {
        this(drawableRes, emptyStringRes);
        mButtonStringRes = buttonStringRes;
    }

    /**
     * Passing 0 hides the title in the holder, overriding the default string.
     */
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
        mMarginTop = marginTop;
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

    /**
     * Returns a new default config when none was set, so callers never get null. That fresh object
     * is not stored, so values set on it do not reach later binds; use setEmptyStyleConfig
     * instead.
     */
    public EmptyStyleConfig getEmptyStyleConfig() {
        if (mEmptyStyleConfig == null) {
            return new EmptyStyleConfig();
        }
        return mEmptyStyleConfig;
    }

    public void setEmptyStyleConfig(EmptyStyleConfig emptyStyleConfig) {
        mEmptyStyleConfig = emptyStyleConfig;
    }

}
