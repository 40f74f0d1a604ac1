/*
 * Empty marker message with no text; its type alone is the signal.
 */
package com.renrilin.pyyx.event;

public class ShowNewestToastEvent {
}
