/*
 * Carries a colour either as an int or as a String; each constructor sets only its own field, so
 * the other stays 0 or null.
 */
package com.renrilin.pyyx.event;

public class RefreshHomeTabBgEvent {

    private int mColorRes;
    private String mColorValue;

    public RefreshHomeTabBgEvent(int color) {
        mColorRes = color;
    }

    public RefreshHomeTabBgEvent(String color) {
        mColorValue = color;
    }

    public int getColorRes() {
        return mColorRes;
    }

    public String getColorValue() {
        return mColorValue;
    }
}
