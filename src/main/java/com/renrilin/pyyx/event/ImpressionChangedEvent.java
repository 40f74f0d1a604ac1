/*
 * Holds the Impression passed to the constructor and hands the same reference back from
 * getImpression.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.api.model.Impression;

public class ImpressionChangedEvent {

    private Impression mImpression;

    public ImpressionChangedEvent(Impression impression) {
        mImpression = impression;
    }

    public Impression getImpression() {
        return mImpression;
    }
}
