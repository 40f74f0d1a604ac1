/*
 * Builds a toast style and, in apply, copies it into static fields shared by MyToast and
 * PageAlert. Nothing changes until apply runs, and toasts shown after that use the new values.
 */
package com.renrilin.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

/**
 * Collects the toast style; apply() hands it to MyToast and PageAlert.
 */
public class ToastConfig {

    private final Context mContext;
    /**
     * Defaults are read from MyToast's current statics, so fields left unset keep the style
     * already in effect.
     */
    private int mGravity = MyToast.GRAVITY;
    private int mTextColor = MyToast.TEXT_COLOR;
    private int mTextSize = MyToast.TEXT_SIZE;
    private int mBackgroundRes = MyToast.BACKGROUND_RES;

    private ToastConfig(Context context) {
        // The application context is preferred so the static it ends up in holds no activity; the
        // given context is the fallback when that is null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ToastConfig getInstance(Context context) {
        // Each call makes a new builder, not a shared instance.
        return new ToastConfig(context);
    }

    public ToastConfig setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public ToastConfig setTextColor(@ColorInt int textColor) {
        mTextColor = textColor;
        return this;
    }

    public ToastConfig setTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    public ToastConfig setBackgroundRes(@DrawableRes int backgroundRes) {
        mBackgroundRes = backgroundRes;
        return this;
    }

    /**
     * Writes static state shared across the app.
     */
    public void apply() {
        MyToast.APP_CONTEXT = mContext;
        MyToast.GRAVITY = mGravity;
        MyToast.TEXT_COLOR = mTextColor;
        MyToast.TEXT_SIZE = mTextSize;
        MyToast.BACKGROUND_RES = mBackgroundRes;
        PageAlert.GRAVITY = mGravity;
        PageAlert.TEXT_COLOR = mTextColor;
        PageAlert.TEXT_SIZE = mTextSize;
        PageAlert.BACKGROUND_RES = mBackgroundRes;
    }
}
