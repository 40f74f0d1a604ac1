/*
 * Wraps one ImpressionListPageData object passed to the constructor and returns it unchanged from
 * getImpressionPageData, so it can be sent as an event.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.api.model.ImpressionListPageData;

public class ImpressionPageDataLoadEvent {

    private ImpressionListPageData mImpressionPageData;

    public ImpressionPageDataLoadEvent(ImpressionListPageData impressionPageData) {
        mImpressionPageData = impressionPageData;
    }

    public ImpressionListPageData getImpressionPageData() {
        return mImpressionPageData;
    }
}
