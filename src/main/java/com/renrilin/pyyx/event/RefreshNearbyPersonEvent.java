/*
 * Empty marker message carrying no data; receivers act on its type.
 */
package com.renrilin.pyyx.event;

public class RefreshNearbyPersonEvent {
}
