/*
 * Message reporting a comment change on an impression: the Comment plus a boolean that is true
 * when the comment was added. Both fields have setters, so they can change after construction.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.user.api.model.Comment;

public class ImpressionCommentChangedEvent {
    private Comment comment;
    private boolean isAddComment;

    public ImpressionCommentChangedEvent(Comment comment, boolean isAddComment) {
        this.comment = comment;
        this.isAddComment = isAddComment;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public boolean isAddComment() {
        return isAddComment;
    }

    public void setAddComment(boolean addComment) {
        isAddComment = addComment;
    }
}
