/*
 * Empty marker message; its type alone is the signal.
 */
package com.renrilin.pyyx.event;

public class RecommendRefreshEvent {
}
