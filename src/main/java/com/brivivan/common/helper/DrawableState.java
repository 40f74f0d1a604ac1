/*
 * Pairs a drawable with one or more DrawableStateType values. It converts those values into the
 * signed attribute array that StateListDrawable.addState expects.
 */
package com.brivivan.common.helper;

import android.graphics.drawable.Drawable;

public class DrawableState {
    private DrawableStateType[] mDrawableStateTypes;
    private Drawable mDrawable;

    public DrawableState(DrawableStateType type, Drawable drawable) {
        mDrawableStateTypes = new DrawableStateType[]{type};
        mDrawable = drawable;
    }

    /**
     * The caller's array is stored by reference, so changes the caller makes to it later show up
     * in getTypeIntArray.
     */
    public DrawableState(DrawableStateType drawableStateTypes[], Drawable drawable) {
        mDrawableStateTypes = drawableStateTypes;
        mDrawable = drawable;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    /**
     * Builds a new array on each call. When several types are given, all of them must hold for the
     * entry to match.
     */
    public int[] getTypeIntArray() {
        int[] typeArray = new int[mDrawableStateTypes.length];
        for (int i = 0; i < typeArray.length; i++) {
            typeArray[i] = mDrawableStateTypes[i].getValue();
        }

        return typeArray;
    }
}
