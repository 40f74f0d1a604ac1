/*
 * Carries a color as either an int resource id or a string; the other field stays 0 or null.
 */
package com.renrilin.pyyx.event;

public class RefreshPraiseBgEvent {

    private int mColorRes;

    private String mColorValue;

    public RefreshPraiseBgEvent(int colorRes) {
        mColorRes = colorRes;
    }

    public RefreshPraiseBgEvent(String colorValue) {
        mColorValue = colorValue;
    }

    public int getColorRes() {
        return mColorRes;
    }

    public String getColorValue() {
        return mColorValue;
    }
}
