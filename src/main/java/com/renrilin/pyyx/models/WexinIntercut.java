/*
 * Holds a single text, desc, which can be read and replaced through its getter and setter.
 */
package com.renrilin.pyyx.models;

public class WexinIntercut {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
