/*
 * Holds no data; receiving an instance of this type is the signal.
 */
package com.renrilin.pyyx.event;

public class ImpressionHomeRefreshEvent {
}
