/*
 * Shows the question name of a SoulAnswer followed by a colored icon glyph, and reports clicks on
 * that title. The click listener given to the constructor is kept in a field instead of being
 * passed to the superclass. The title's own click handler calls it first and then the optional
 * QuestionListener.
 */
package com.renrilin.pyyx.adapters.question_answer.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.SoulAnswer;
import com.renrilin.util.SpanUtils;
import com.renrilin.widget.RecyclerViewHolder;

public class QuestionTitleViewHolder extends RecyclerViewHolder<SoulAnswer> {
    private QuestionListener mQuestionListener;

    @BindView(R.id.text_question_content)
    TextView mTextQuestionTitle;
    private View.OnClickListener mItemClickListener;

    public QuestionTitleViewHolder(View itemView, View.OnClickListener onClickListener) {
        // The listener is not passed to super; onBind attaches it to the title view instead.
        super(itemView);
        this.mItemClickListener = onClickListener;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(SoulAnswer answer) {
        String questionName = answer.getQuestion().getName();

        // setText replaces the text of any earlier bind; the trailing space separates the name
        // from the icon appended next, so this call must come before append.
        mTextQuestionTitle.setText(questionName + " ");

        Context context = mTextQuestionTitle.getContext();
        // The icon string is colored g1 through SpanUtils and appended after the name.
        mTextQuestionTitle.append(SpanUtils.color(ContextCompat.getColor(context, R.color.g1), context.getString(R.string.icon_qrcode)));

        // A new listener is set on each bind and captures the current answer; the item listener
        // runs first, then the question listener, and each is skipped when null.
        mTextQuestionTitle.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onClick(view);
            }

            if (mQuestionListener != null) {
                mQuestionListener.onQuestionClick(answer);
            }
        });

    }

    public void setQuestionListener(QuestionListener questionListener) {
        this.mQuestionListener = questionListener;
    }

    public interface QuestionListener {
        void onQuestionClick(SoulAnswer answer);
    }
}
