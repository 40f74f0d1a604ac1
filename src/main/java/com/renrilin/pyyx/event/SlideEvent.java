/*
 * Holds one description string, fixed at construction; nothing checks it, so it may be null.
 */
package com.renrilin.pyyx.event;

/**
 * Posted when a new slide notice arrives; carries its description.
 */
public class SlideEvent {
    private String mDescription;

    public SlideEvent(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }
}
