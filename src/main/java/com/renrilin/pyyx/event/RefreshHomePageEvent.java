/*
 * Empty class with no state; its type alone is the signal.
 */
package com.renrilin.pyyx.event;

public class RefreshHomePageEvent {
}
