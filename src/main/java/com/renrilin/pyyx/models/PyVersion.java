/*
 * Holds a version string and a version number for Android, and toString prints both fields.
 */
package com.renrilin.pyyx.models;

import java.io.Serializable;

public class PyVersion implements Serializable {
    private String android;

    private int android_num;

    /**
     * Produces text like PyVersion{android='x', android_num=3}. The string is quoted and the
     * number is not, so a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "PyVersion{" +
                "android='" + android + '\'' +
                ", android_num=" + android_num +
                '}';
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public int getAndroid_num() {
        return android_num;
    }

    public void setAndroid_num(int android_num) {
        this.android_num = android_num;
    }
}
