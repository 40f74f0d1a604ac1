/*
 * Immutable event carrying one close flag; the constructor takes a boxed Boolean.
 */
package com.renrilin.pyyx.event;

public class CloseVideoEvent {
    private boolean isCloseVideo;

    /**
     * A null argument throws NullPointerException when it is unboxed into the primitive field.
     */
    public CloseVideoEvent(Boolean isCloseVideo) {
        this.isCloseVideo = isCloseVideo;
    }

    public boolean getCloseVideo() {
        return isCloseVideo;
    }
}
