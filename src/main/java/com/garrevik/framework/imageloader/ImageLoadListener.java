/*
 * Receives the outcome of each load whose ImageConfig carries this listener.
 */
package com.garrevik.framework.imageloader;

/**
 * Result of one image load. Returning true marks the event handled, so the target is not updated.
 */
public interface ImageLoadListener {

    boolean onLoadFailed(Exception e);

    <T> boolean onLoadSuccess(T resource);
}
