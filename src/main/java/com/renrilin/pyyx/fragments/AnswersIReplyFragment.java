/*
 * Shows the list of answers the user has replied to, built on the shared answer list fragment,
 * which receives from it the presenter, an empty-state model and a row holder. It stays registered
 * with the default EventBus from onCreate to onDestroy, so an AnswerDeleteEvent makes it fetch the
 * list again from page one. Each row shows the question name, the answer text and a like count.
 * Tapping the edit icon opens the editor, and tapping anywhere else on the row goes through the
 * callback the base class passes in.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.module.soul_answer.SoulAnswerModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.QuestionAnswerEditActivity;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.event.AnswerDeleteEvent;
import com.renrilin.pyyx.presenter.soul_answer.AnswersIReplyPresenter;
import com.renrilin.pyyx.presenter.soul_answer.MySoulAnswersPresenter;

import de.greenrobot.event.EventBus;

/**
 * 我回答的页面
 */
public class AnswersIReplyFragment extends BaseAnswerListFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering and unregistering must stay paired, because the bus keeps a reference to
        // every registered subscriber and would otherwise hold on to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected EmptyViewModel getEmptyViewData() {
        // The base class shows this in place of rows when the first page comes back empty.
        EmptyViewModel emptyViewData = new EmptyViewModel();
        emptyViewData.setIconStringRes(R.string.icon_help);
        emptyViewData.setEmptyStringRes(R.string.so_lonely);
        emptyViewData.setEmptyDetailStringRes(R.string.go_answer_to_fill_me);
        return emptyViewData;
    }

    @Override
    protected MySoulAnswersPresenter createPresenter() {
        // The base class calls this once, in onViewCreated, and the presenter gets this fragment
        // as its view.
        return new AnswersIReplyPresenter(this, new SoulAnswerModule());
    }

    @Override
    protected RecyclerView.ViewHolder createAnswerHolder(ViewGroup parent, AnswerCallback answerCallback) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answers_i_reply, parent, false);
        return new AnswersIReplyHolder(view, answerCallback);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. The handler
     * fetches the list again from the first page and turns the spinner on.
     */
    public void onEventMainThread(AnswerDeleteEvent event) {
        loadDataWithRefresh();
    }

    private class AnswersIReplyHolder extends RecyclerViewHolder<SoulAnswer> implements View.OnClickListener {

        /**
         * Set on each bind and read by onClick, so a click always acts on the answer last bound to
         * this recycled row.
         */
        private SoulAnswer mSoulAnswer;
        private View mIconEdit;
        private TextView mTextQuestion;
        private TextView mTextAnswer;
        private TextView mTextLikeNum;
        private AnswerCallback mAnswerCallback;

        public AnswersIReplyHolder(View itemView, AnswerCallback callback) {
            super(itemView);
            mAnswerCallback = callback;
            mIconEdit = findViewById(R.id.icon_edit);
            mTextQuestion = (TextView) findViewById(R.id.text_question);
            mTextAnswer = (TextView) findViewById(R.id.text_answer);
            mTextLikeNum = (TextView) findViewById(R.id.text_like_num);
            // One listener serves both the whole row and the edit icon, and onClick tells them
            // apart by comparing the view itself.
            itemView.setOnClickListener(this);
            mIconEdit.setOnClickListener(this);
        }

        @Override
        public void onBind(SoulAnswer soulAnswer) {
            mSoulAnswer = soulAnswer;
            bindQuestion(soulAnswer);
        }

        private void bindQuestion(SoulAnswer soulAnswer) {
            mTextQuestion.setText(soulAnswer.getQuestion().getName());
            mTextAnswer.setText(soulAnswer.getContent());
            // The like count is the answer's yes count, formatted into the answer_like_num string.
            mTextLikeNum.setText(getString(R.string.answer_like_num, soulAnswer.getYesNum()));
        }

        @Override
        public void onClick(View v) {
            if (v == mIconEdit) {
                startActivity(QuestionAnswerEditActivity.createIntent(mContext, mSoulAnswer));
            } else {
                // The callback may be null, and then a row tap does nothing.
                if (mAnswerCallback != null) {
                    mAnswerCallback.onAnswerClick(mSoulAnswer);
                }
            }
        }
    }
}
