/*
 * Empty marker message whose type alone carries the meaning.
 */
package com.renrilin.pyyx.event;

public class OnAdvertisementLoadedEvent {
}
