/*
 * Pairs a display name with a width. The name is fixed by the constructor, while setWidth can
 * replace the width later.
 */
package com.renrilin.pyyx.models;

/**
 * A tag's display text with the width it takes on screen; the width may be set smaller when the
 * tag has to be shrunk to fit.
 */
public class TagText {
    private String name;
    private int width;

    public TagText(String name, int width) {
        this.name = name;
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    /**
     * No bounds check is made: zero, a negative value or any other int is stored as given.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
