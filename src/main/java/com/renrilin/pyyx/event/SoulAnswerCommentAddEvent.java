/*
 * Message carrying one newly added SoulAnswerComment, fixed at construction and read through
 * getComment.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.api.model.SoulAnswerComment;

public class SoulAnswerCommentAddEvent {
    private SoulAnswerComment mComment;

    public SoulAnswerCommentAddEvent(SoulAnswerComment comment) {
        mComment = comment;
    }

    public SoulAnswerComment getComment() {
        return mComment;
    }
}
