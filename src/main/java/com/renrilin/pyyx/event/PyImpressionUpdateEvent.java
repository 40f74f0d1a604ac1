/*
 * Immutable event carrying an updated impression.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.models.PyImpression;

public final class PyImpressionUpdateEvent {

    private final PyImpression impression;

    public PyImpressionUpdateEvent(PyImpression impression) {
        this.impression = impression;
    }

    public PyImpression getImpression() {
        return impression;
    }

    @Override
    public String toString() {
        // The output embeds the impression's own toString, so how much detail it shows depends on
        // that class.
        return "PyImpressionUpdateEvent{" +
                "impression=" + impression +
                '}';
    }
}
