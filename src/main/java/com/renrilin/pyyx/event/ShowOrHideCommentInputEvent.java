/*
 * Message carrying the Impression whose comment input is toggled; show versus hide is not encoded
 * here.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.user.api.model.Impression;

public class ShowOrHideCommentInputEvent {
    private Impression mImpression;

    public ShowOrHideCommentInputEvent(Impression impression) {
        mImpression = impression;
    }

    public Impression getImpression() {
        return mImpression;
    }
}
