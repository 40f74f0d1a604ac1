/*
 * Empty marker message; posting an instance is the whole signal.
 */
package com.renrilin.pyyx.event;

public class LoadMoreRecommendEvent {
}
