/*
 * Message carrying one ImpressionTag, fixed at construction with no setter, read through
 * getImpressionTag.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.user.api.model.ImpressionTag;

public class ImpressionPageUpdateTagEvent {
    private ImpressionTag mImpressionTag;

    public ImpressionPageUpdateTagEvent(ImpressionTag impressionTag) {
        mImpressionTag = impressionTag;
    }

    public ImpressionTag getImpressionTag() {
        return mImpressionTag;
    }

}
