/*
 * Wraps one Impression given to the constructor, and the getter hands back that same reference.
 */
package com.renrilin.pyyx.event;

import com.brivivan.data.model.Impression;

public class ImpressionDeleteEvent {

    private Impression impression;

    public ImpressionDeleteEvent(Impression impression){
        this.impression = impression;
    }

    public Impression getImpression() {
        return impression;
    }
}
