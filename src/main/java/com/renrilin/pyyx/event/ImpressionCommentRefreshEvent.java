/*
 * Message naming one impression by its long id for a comment refresh; a setter lets the id be
 * replaced after construction.
 */
package com.renrilin.pyyx.event;

public class ImpressionCommentRefreshEvent {
    private long impressionId;

    public ImpressionCommentRefreshEvent(long impressionId) {
        this.impressionId = impressionId;
    }

    public long getImpressionId() {
        return impressionId;
    }

    public void setImpressionId(long impressionId) {
        this.impressionId = impressionId;
    }
}
