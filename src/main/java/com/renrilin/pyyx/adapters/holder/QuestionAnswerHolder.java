/*
 * Shows one question with its answer text. When there is no answer, or its content is empty, it
 * shows a centered placeholder string instead. The listener given to setOnClickListener is read
 * only at click time, so it may be set before or after binding. Each onBind installs a fresh row
 * click handler that captures the question just bound.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.SoulAnswer;
import com.renrilin.pyyx.api.model.SoulQuestion;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.RecyclerViewHolder;

public class QuestionAnswerHolder extends RecyclerViewHolder<SoulQuestion> {

    public interface OnClickItemListener {
        void onClick(SoulQuestion soulQuestion);
    }

    private TextView mTextViewContent;
    private TextView mTextViewQuestionTitle;
    private OnClickItemListener mOnClickListener;

    /**
     * Returns only the inflated view, not a holder. The caller wraps it with the constructor
     * below.
     */
    public static View createQuestionAnswerView(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return layoutInflater.inflate(R.layout.item_question_answer, parent, false);
    }

    public QuestionAnswerHolder(View itemView) {
        super(itemView);
        mTextViewContent = (TextView)itemView.findViewById(R.id.text_view_answer_content);
        mTextViewQuestionTitle = (TextView) itemView.findViewById(R.id.text_view_question_title);
    }

    public void setOnClickListener(OnClickItemListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * A null question returns before any view is touched. A recycled holder then keeps the
     * previous row's title, content and click listener.
     */
    @Override
    public void onBind(final SoulQuestion question) {
        if (question == null) {
            return;
        }
        final SoulAnswer soulAnswer = question.getSoulAnswer();
        mTextViewQuestionTitle.setText(question.getName());
        // A missing answer and an answer with empty content both fall through to the placeholder
        // branch.
        if (soulAnswer != null && StringUtils.isNotEmpty(soulAnswer.getContent())) {
            mTextViewContent.setText(soulAnswer.getContent());
            // Gravity is set in both branches, so a recycled row does not keep the alignment of
            // its previous branch.
            mTextViewContent.setGravity(Gravity.START);
        } else {
            mTextViewContent.setText(mTextViewContent.getContext().getString(R.string.not_answer_data));
            mTextViewContent.setGravity(Gravity.CENTER);
        }
        // The handler checks for a null listener at click time. Until setOnClickListener is
        // called, taps do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(question);
                }
            }
        });
    }
}
