/*
 * A stateless marker type; an instance carries no data at all.
 */
package com.renrilin.pyyx.event;

public class RefreshImpressionEvent {
}
