/*
 * Each constructor leaves the other field at its default: an impression event has type 0, and an
 * error event has a null impression, so an error code of 0 also reads as type 0.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.models.PyImpression;

/**
 * Posted when an impression detail load ends: type 0 with the loaded impression, or the error
 * code as the type with no impression.
 */
public class PyImpressionLoadEvent {

    private int type;
    private PyImpression impression;

    public PyImpressionLoadEvent(PyImpression impression) {
        this.impression = impression;
    }

    public PyImpressionLoadEvent(int errCode) {
        this.type = errCode;
    }

    public int getType() {
        return type;
    }

    public PyImpression getImpression() {
        return impression;
    }
}
