/*
 * Builds the item list for an answer-detail RecyclerView: one head item for the answer, an
 * optional warning item and any number of comment items, each tagged with one of three view-type
 * constants. setSoulAnswer resets the list and adds the head, and adds the warning only for the
 * viewer's own answer when its bad flag is non-zero. The comment methods then append, remove or
 * clear comment items. Listeners given to the setters are handed to holders when
 * onCreateViewTypeHolder builds them, so they must be set before the list first creates holders.
 */
package com.renrilin.pyyx.adapters.question_answer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.adapters.LoadingViewAdapter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.question_answer.holder.AnswerCommentHolder;
import com.renrilin.pyyx.adapters.question_answer.holder.AnswerContentHeadHolder;
import com.renrilin.pyyx.adapters.question_answer.holder.AnswerWarningViewHolder;
import com.renrilin.pyyx.api.model.SoulAnswerComment;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.util.CollectionUtils;

import java.util.List;

public class AnswerDetailAdapter extends LoadingViewAdapter {
    private static final int VIEW_TYPE_HEAD = 1;
    private static final int VIEW_TYPE_COMMENT = 2;
    private static final int VIEW_TYPE_WARNING = 3;

    public interface OnItemClickListener {
        void onItemClick(SoulAnswerComment soulAnswerComment);
    }

    private OnItemClickListener mOnItemClickListener;
    private AnswerCommentHolder.OnMenuItemClickListener mOnMenuItemClickListener;
    private AnswerContentHeadHolder.AnswerContentCallback mAnswerContentCallback;

    /**
     * Bound as the head holder's click listener; it reports a click with a null comment, so an
     * OnItemClickListener must accept null.
     */
    private View.OnClickListener mDefaultOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(null);
            }
        }
    };

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnMenuItemClickListener(AnswerCommentHolder.OnMenuItemClickListener onMenuItemClickListener) {
        this.mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void setAnswerContentCallback(AnswerContentHeadHolder.AnswerContentCallback answerContentCallback) {
        this.mAnswerContentCallback = answerContentCallback;
    }

    // set
    public void setSoulAnswer(SoulAnswer answer) {
        // Only clears when something is present, so a first call on an empty adapter skips
        // clear().
        if (getItemCount() > 0) {
            clear();
        }

        setAnswerContent(answer);

        // Any non-zero bad value counts as flagged. For example bad = 2 on the viewer's own answer
        // adds a warning, while the same value on someone else's answer adds nothing.
        boolean normal = answer.getBad() == 0;
        if (answer.isMine() && !normal) {
            setAnswerWarning(answer);
        }
    }

    private void setAnswerContent(SoulAnswer answer) {
        // Dropping any existing head before adding keeps at most one head item when this runs more
        // than once.
        removeByType(VIEW_TYPE_HEAD);
        addData(answer, VIEW_TYPE_HEAD);
    }

    private void setAnswerWarning(SoulAnswer answer) {
        removeByType(VIEW_TYPE_WARNING);
        // Unlike the head, the warning is added with index 0, after any earlier warning is
        // removed.
        addData(0, answer, VIEW_TYPE_WARNING);
    }

    // add
    public void addAnswerCommentList(List<SoulAnswerComment> soulAnswerCommentList) {
        // A null or empty list returns early, so nothing is added and no change is notified.
        if (CollectionUtils.isEmpty(soulAnswerCommentList)) {
            return;
        }

        addDataList(soulAnswerCommentList, VIEW_TYPE_COMMENT);
    }

    public void addAnswerComment(SoulAnswerComment soulAnswerComment) {
        addData(soulAnswerComment, VIEW_TYPE_COMMENT);
        notifyItemChanged(getItemCount() - 1);
    }


    /**
     * The argument is a position in the whole mixed list, not an index among comments; the same
     * value is removed and then notified.
     */
    public void removerAnswerComment(int commentPosition) {
        remove(commentPosition);
        notifyItemRemoved(commentPosition);
    }

    public void updateAnswerContent(SoulAnswer answer) {
        // Looks up where the head sits, since a warning item may come before it, then replaces its
        // data and redraws only that row.
        int firstPositionByType = getFirstPositionByType(VIEW_TYPE_HEAD);
        updateData(firstPositionByType, answer);
        notifyItemChanged(firstPositionByType);
    }

    // remove
    public void removeAnswerCommentList() {
        // Removes every comment item but leaves the head and warning; no notify call is made here.
        removeByType(VIEW_TYPE_COMMENT);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(final ViewGroup parent, int viewType) {
        // Each holder takes the listener values current at creation time; a setter called after a
        // holder exists does not reach that holder.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_HEAD:
                View itemHeadView = layoutInflater.inflate(R.layout.item_answer_defail_head, parent, false);
                AnswerContentHeadHolder answerContentHeadHolder = new AnswerContentHeadHolder(itemHeadView, mDefaultOnClickListener);
                answerContentHeadHolder.setAnswerContentCallback(mAnswerContentCallback);
                return answerContentHeadHolder;
            case VIEW_TYPE_COMMENT:
                View itemCommentView = layoutInflater.inflate(R.layout.item_soul_answer_comment, parent, false);
                AnswerCommentHolder answerCommentHolder = new AnswerCommentHolder(itemCommentView);
                answerCommentHolder.setOnCommentItemClickListener(mOnItemClickListener);
                answerCommentHolder.setOnMenuItemClickListener(mOnMenuItemClickListener);
                return answerCommentHolder;
            case VIEW_TYPE_WARNING:
                // The warning holder inflates its own layout from the parent, unlike the other two
                // types.
                return new AnswerWarningViewHolder(parent);
            default:
                // An unknown view type yields no holder.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is stored before delegating to the superclass, so it is already in place
        // when the comment holder's onBind compares it with its own adapter position to decide
        // whether to show the section title.
        if (holder instanceof AnswerCommentHolder) {
            // 绑定第一条评论的位置
            int firstCommentPosition = getFirstPositionByType(VIEW_TYPE_COMMENT);
            ((AnswerCommentHolder) holder).setFirstCommentPosition(firstCommentPosition);
        }

        super.onBindViewHolder(holder, position);
    }
}
