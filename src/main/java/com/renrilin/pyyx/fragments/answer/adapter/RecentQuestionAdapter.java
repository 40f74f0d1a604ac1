/*
 * Adapter for the recent-question list, where each row shows only the question name and reports
 * taps on that text to an optional QuestionItemClickListener. Unlike AllQuestionAdapter, it keeps
 * no checked or unread state, so rows need no tracking between binds.
 */
package com.renrilin.pyyx.fragments.answer.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.widget.RecyclerViewHolder;

public class RecentQuestionAdapter extends ListRecyclerViewAdapter {

    private QuestionItemClickListener mQuestionItemClickListener;

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup vg) {
        return new RecentQuestionViewHolder(vg, R.layout.item_recent_question);
    }

    public void setQuestionItemClickListener(QuestionItemClickListener questionItemClickListener) {
        this.mQuestionItemClickListener = questionItemClickListener;
    }

    private class RecentQuestionViewHolder extends RecyclerViewHolder<SoulQuestion>{
        private TextView mTextQuestion;

        RecentQuestionViewHolder(ViewGroup container, @LayoutRes int res) {
            super(container, res);
            mTextQuestion = (TextView) findViewById(R.id.text_question);
        }

        @Override
        public void onBind(@Nullable SoulQuestion question) {
            if(question == null){
                return;
            }
            mTextQuestion.setText(question.getName());
            // Only the text view takes taps, not the whole row. The listener is re-attached on
            // each bind so it captures the current question, and with no listener set a tap does
            // nothing.
            mTextQuestion.setOnClickListener(view -> {
                if (mQuestionItemClickListener != null) {
                    mQuestionItemClickListener.onQuestionItemClick(question, getAdapterPosition());
                }
            });
        }
    }
}
