/*
 * Carries a newly added comment; the setter lets the payload be replaced after construction.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.models.PyComment;

public class PyImpressionCommentAddEvent {

    private PyComment comment;

    public PyImpressionCommentAddEvent(PyComment comment) {
        this.comment = comment;
    }

    public PyComment getComment() {
        return comment;
    }

    public void setComment(PyComment comment) {
        this.comment = comment;
    }
}
