/*
 * Wraps one Impression given to the constructor, so it can travel as an event and be read back.
 */
package com.renrilin.pyyx.event;

import com.brivivan.data.model.Impression;

public class ImpressionLoadEvent {
    private Impression mImpression;

    public ImpressionLoadEvent(Impression impression) {
        mImpression = impression;
    }

    public Impression getImpression() {
        return mImpression;
    }
}
