/*
 * Pairs an int position with an Impression, both fixed by the constructor, so one event tells
 * readers which item and which impression belong together.
 */
package com.renrilin.pyyx.event;

import com.brivivan.data.model.Impression;

public class UpdateImpressionDetailTitleEvent {

    private int mPosition;
    private Impression mImpression;

    public UpdateImpressionDetailTitleEvent(int position, Impression impression) {
        mPosition = position;
        mImpression = impression;
    }

    public Impression getImpression() {
        return mImpression;
    }

    public int getPosition() {
        return mPosition;
    }
}
