/*
 * Carries the impression that was deleted, fixed at construction with no setter.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.models.PyImpression;

public class PyImpressionDeleteEvent {

    private PyImpression impression;

    public PyImpressionDeleteEvent(PyImpression impression) {
        this.impression = impression;
    }

    public PyImpression getImpression() {
        return impression;
    }
}
