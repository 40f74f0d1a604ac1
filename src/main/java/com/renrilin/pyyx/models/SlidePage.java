/*
 * Adds two strings, wait_title and wait_desc, to the page data held by BasePage<T>. Neither has a
 * default, so both stay null until set.
 */
package com.renrilin.pyyx.models;

public class SlidePage<T> extends BasePage<T>{
    private String wait_title;
    private String wait_desc;

    public String getWait_title() {
        return wait_title;
    }

    public void setWait_title(String wait_title) {
        this.wait_title = wait_title;
    }

    public String getWait_desc() {
        return wait_desc;
    }

    public void setWait_desc(String wait_desc) {
        this.wait_desc = wait_desc;
    }
}
