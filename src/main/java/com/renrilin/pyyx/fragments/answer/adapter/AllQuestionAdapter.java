/*
 * Adapter for the full question list. Each row shows the title, a description built from the
 * answered flag and the resonance count, an unread highlight through the view's selected state,
 * and a check icon on the question whose id equals mQuestionId. Bound holders are kept in a sparse
 * array keyed by adapter position, so a tap can move the check icon between two visible rows
 * without rebinding. mCheckedPosition is updated both when the matching question is bound and when
 * a row is tapped.
 */
package com.renrilin.pyyx.fragments.answer.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.util.SpanUtil;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.RecyclerViewHolder;

public class AllQuestionAdapter extends ListRecyclerViewAdapter {
    private QuestionItemClickListener mQuestionItemClickListener;
    /**
     * Stays -1 until setQuestionId is called, so until then a row is checked only if a question id
     * is itself -1.
     */
    private long mQuestionId = -1;
    /**
     * Stays 0 until the matching question is bound or a row is tapped.
     */
    private int mCheckedPosition;
    /**
     * Filled on every bind; the latest holder bound at a position replaces the earlier one, and
     * lookups may still return null.
     */
    private SparseArray<QuestionViewHolder> mViewHolderSparseArray = new SparseArray<>();

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup vg) {
        View itemView = LayoutInflater.from(vg.getContext())
                .inflate(R.layout.item_all_question, vg, false);
        return new QuestionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuestionViewHolder) {
            // Keyed by getAdapterPosition rather than the position argument, the same value used
            // for the click and the item lookup.
            mViewHolderSparseArray.append(holder.getAdapterPosition(), (QuestionViewHolder) holder);
        }
        Object object = getItem(holder.getAdapterPosition());
        if (object instanceof SoulQuestion && ((SoulQuestion) object).getId() == mQuestionId) {
            mCheckedPosition = holder.getAdapterPosition();
        }
        super.onBindViewHolder(holder, position);
    }

    public void setQuestionId(long questionId) {
        this.mQuestionId = questionId;
    }

    /**
     * Moves the check icon between visible rows. If position 2 is checked and position 5 is
     * tapped, the holder at 2 hides its icon, mCheckedPosition becomes 5, and the holder at 5
     * shows its icon. mQuestionId is left unchanged, and rebinds still decide the check from it.
     */
    private void setCheckedPosition(int position) {
        if (mCheckedPosition == position) {
            return;
        }
        QuestionViewHolder lastViewHolder = mViewHolderSparseArray.get(mCheckedPosition);
        if (lastViewHolder != null) {
            lastViewHolder.setChecked(false);
        }
        mCheckedPosition = position;
        QuestionViewHolder newViewHolder = mViewHolderSparseArray.get(position);
        if (newViewHolder != null) {
            newViewHolder.setChecked(true);
        }

    }

    public void setQuestionItemClickListener(QuestionItemClickListener questionItemClickListener) {
        this.mQuestionItemClickListener = questionItemClickListener;
    }

    private class QuestionViewHolder extends RecyclerViewHolder<SoulQuestion> {
        TextView mTextQuestionTitle;
        TextView mTextDesc;
        IconFontTextView mIconChecked;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            mTextQuestionTitle = (TextView) findViewById(R.id.text_question_title);
            mTextDesc = (TextView) findViewById(R.id.text_desc);
            mIconChecked = (IconFontTextView) findViewById(R.id.icon_checked);
        }

        @Override
        public void onBind(@Nullable SoulQuestion question) {
            if(question == null){
                return;
            }
            // Selected marks an unread question; a tap clears it on the view at once.
            itemView.setSelected(!question.isRead());
            mTextQuestionTitle.setText(question.getName());
            // For example, an answered question with 3 resonances gets the reply text, two spaces,
            // then the resonance text in the primary colour; if it has neither, the description
            // view is hidden.
            SpannableStringBuilder textDesc = new SpannableStringBuilder();
            if (question.isAnswered()) {
                textDesc.append(itemView.getResources().getString(R.string.answers_i_reply)).append("  ");
            }
            if (question.getResonanceMeNum() > 0) {
                textDesc.append(SpanUtil.color(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary), itemView.getResources().getString(R.string.text_resonance_me_num, question.getResonanceMeNum())));
            }
            if (textDesc.length() > 0) {
                mTextDesc.setVisibility(View.VISIBLE);
                mTextDesc.setText(textDesc);
            } else {
                mTextDesc.setVisibility(View.GONE);
            }
            // Set again on every bind because recycled holders may still show the icon from an
            // earlier row.
            setChecked(mQuestionId == question.getId());

            // Re-attached on each bind so the lambda captures the question now shown in this
            // recycled holder.
            itemView.setOnClickListener(view -> {
                view.setSelected(false);
                setCheckedPosition(getAdapterPosition());
                if (mQuestionItemClickListener != null) {
                    mQuestionItemClickListener.onQuestionItemClick(question, getAdapterPosition());
                }
            });
        }

        void setChecked(boolean isChecked) {
            mIconChecked.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }

}
