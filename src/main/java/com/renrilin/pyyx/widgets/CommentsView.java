/*
 * Renders up to a fixed number of comments as text rows inside a caller-supplied LinearLayout.
 * Callers configure it through chained setters, and setParentView must come before displayComments
 * because both displayComments and formatComment read the parent's context. Each displayComments
 * call rebuilds the rows from R.layout.item_comment, fills each one with a colored name prefix
 * followed by the comment text, and forwards row clicks to an optional CommentItemListener.
 */
package com.renrilin.pyyx.widgets;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.util.CollectionUtils;

import java.util.List;

/**
 * 印象评论列表View
 */
public class CommentsView {
    private static final int COMMENT_DISPLAY_COUNT = 3;

    LinearLayout parentView;
    /**
     * Number of rows inflated on each display call; it also caps how many comments are shown.
     */
    int displayCount = COMMENT_DISPLAY_COUNT;
    /**
     * Row text views from the latest non-empty displayComments call, indexed by comment position.
     */
    TextView[] commentTextTv;
    int writerNameColor = R.color.colorTitle;

    public CommentsView setParentView(LinearLayout parentView) {
        this.parentView = parentView;
        return this;
    }

    public CommentsView setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
        return this;
    }

    /**
     * Color resource of the "writer [reply] atUser" prefix.
     */
    public CommentsView setWriterNameColor(int writerNameColor) {
        this.writerNameColor = writerNameColor;
        return this;
    }

    /**
     * An empty or null list hides the parent with INVISIBLE, so it keeps its space, and the old
     * rows stay in place. Otherwise all displayCount rows are inflated anew, so click listeners
     * from an earlier call never carry over.
     */
    public void displayComments(List<Comment> comments, CommentItemListener listener) {
        if (CollectionUtils.isEmpty(comments)) {
            parentView.setVisibility(View.INVISIBLE);
        } else {
            commentTextTv = new TextView[displayCount];
            LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
            parentView.removeAllViews();//TODO 如果没有变化可以不刷新
            for (int i = 0; i < displayCount; i++) {
                View view = inflater.inflate(R.layout.item_comment, parentView, false);
                commentTextTv[i] = (TextView) view.findViewById(R.id.text_comment);
                parentView.addView(view);
            }
            parentView.setVisibility(View.VISIBLE);

            // 赋值评论数据
            int size = comments.size();
            // Only the first displayCount comments are shown. With 5 comments and a count of 3,
            // rows 0 to 2 are filled; with 1 comment, rows 1 and 2 are hidden by the loop below.
            if (size > displayCount) {
                size = displayCount;
            }
            for (int i = 0; i < size; i++) {
                final Comment comment = comments.get(i);
                SpannableStringBuilder commentText = formatComment(comment.getText(), comment.getWriter().getName(), comment.getAtUser().getName());
                // Without a listener, the row gets no click handler at all.
                if (listener != null) {
                    commentTextTv[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCommentItemClick(comment);
                        }
                    });
                }
                commentTextTv[i].setText(commentText);
                commentTextTv[i].setVisibility(View.VISIBLE);
            }
            // Unused rows are set to GONE, so they take no space.
            for (int i = size; i < displayCount; i++) {
                commentTextTv[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds "writer: text", or "writer reply atUser: text" when an at-user name is present, with
     * the reply word taken from R.string.reply.
     */
    private SpannableStringBuilder formatComment(String commentText, String writerName, String atUserName) {
        SpannableStringBuilder commentPrefix = new SpannableStringBuilder(writerName);
        if (!TextUtils.isEmpty(atUserName)) {
            commentPrefix.append(" " + parentView.getContext().getString(R.string.reply) + " ");
            commentPrefix.append(atUserName);
        }
        // The color span covers only the name prefix. Because the span is exclusive at its end,
        // the ": " and comment text appended next stay uncolored.
        commentPrefix.setSpan(new ForegroundColorSpan(ContextCompat.getColor(parentView.getContext(), writerNameColor)), 0, commentPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentPrefix.append(": ").append(commentText);

        return commentPrefix;
    }

    public interface CommentItemListener {
        void onCommentItemClick(Comment comment);
    }
}
