/*
 * Message carrying a whole Impression object rather than an id after a like change; a setter can
 * replace it after construction.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.user.api.model.Impression;

public class ImpressionLikeChangedEvent {
    private Impression impression;

    public ImpressionLikeChangedEvent(Impression impression) {
        this.impression = impression;
    }

    public Impression getImpression() {
        return impression;
    }

    public void setImpression(Impression impression) {
        this.impression = impression;
    }
}
