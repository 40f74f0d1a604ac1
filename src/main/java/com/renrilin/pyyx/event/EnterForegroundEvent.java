/*
 * Empty marker message whose type alone signals, with no payload.
 */
package com.renrilin.pyyx.event;

public class EnterForegroundEvent {
}
