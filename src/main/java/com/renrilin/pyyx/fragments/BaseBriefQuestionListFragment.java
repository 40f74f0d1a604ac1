/*
 * Shared base for brief soul question lists. It sets the divider, allows pull-to-load only at the
 * bottom, shows a loading dialog from view creation until a bind, and builds the row holder. Each
 * row shows the name, cut at 25 characters, with a colored answer count and a subclass-specific
 * answer button. Tapping a row posts a RefreshSoulQuestionEvent, saves the question's type id and
 * finishes the host activity. Reaching the end page disables the refresh layout, and a new first
 * page enables it again.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.DividerItemDecoration;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.SoulQuestion;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.config.QuestionTypePreference;
import com.renrilin.pyyx.event.RefreshSoulQuestionEvent;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.views.LoadingProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class BaseBriefQuestionListFragment extends BaseQuestionListFragment {

    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView, 1,
                DisplayHelper.dp2px(12), 0);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoadingProgressDialog.show(getContext());
    }

    @Override
    protected void initRefreshDirection(SwipyRefreshLayout swipeRefreshLayout) {
        // Bottom only, so a pull can only load the next page.
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
    }

    @Override
    protected void refreshData(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // Any other direction is ignored.
        if(swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM) {
            loadNextPageData();
        }
    }

    @Override
    public void bindQuestionList(List<SoulQuestion> soulQuestionList, boolean isFirstPage) {
        super.bindQuestionList(soulQuestionList, isFirstPage);
        // Dismisses after every page, including the dialog a subclass shows on a filter change.
        LoadingProgressDialog.dismissDialog();
        if(isFirstPage) {
            // Enables paging again after toEndPage turned it off, for example when a new filter
            // loads a fresh first page.
            setRefreshLayoutEnable(true);
        }
    }

    @Override
    public void toEndPage() {
        super.toEndPage();
        setRefreshLayoutEnable(false);
    }

    protected void bindItemClick(SoulQuestion soulQuestion) {
        postMakeFriendRefreshSoulQuestion(soulQuestion);
        QuestionTypePreference.saveSelectedQuestionTypeId(soulQuestion.getTypeId());
        // Closes the host screen right after posting the choice and saving its type.
        finishActivity();
    }

    private void finishActivity() {
        getActivity().finish();
    }

    protected void postMakeFriendRefreshSoulQuestion(SoulQuestion soulQuestion) {
        // A null question posts nothing.
        if(soulQuestion != null) {
            EventBus.getDefault().post(new RefreshSoulQuestionEvent(soulQuestion.getId(), soulQuestion.getName(), soulQuestion.isAnswered()));
        }
    }

    @Override
    protected android.support.v7.widget.RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_soul_question_list, parent, false);
        return new QuestionBriefListItemHolder(view);
    }

    private class QuestionBriefListItemHolder extends RecyclerViewHolder<SoulQuestion> {
        /**
         * Names of 25 characters or more are cut to this length.
         */
        private static final int MAX_LENGTH_QUESTION_NAME = 25;
        /**
         * The span math assumes the formatted string ends with the count wrapped in two single
         * characters.
         */
        private static final int LENGTH_OF_BRACKET = 2;
        private TextView mTextViewSoulQuestionInfo;
        private TextView mTextViewAnswerQuestion;

        QuestionBriefListItemHolder(View itemView) {
            super(itemView);
            mTextViewSoulQuestionInfo = (TextView) itemView.findViewById(R.id.text_view_question_title);
            mTextViewAnswerQuestion = (TextView) itemView.findViewById(R.id.text_view_add_answer);
        }

        @Override
        public void onBind(final SoulQuestion soulQuestion) {
            // The position is read at bind time and captured by the button's listener.
            bindAnswerQuestionButton(mTextViewAnswerQuestion, soulQuestion, getAdapterPosition());
            formatQuestionInfo(soulQuestion);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bindItemClick(soulQuestion);
                }
            });
        }

        private void formatQuestionInfo(SoulQuestion soulQuestion) {
            SpannableStringBuilder builder;
            // Names shorter than 25 characters use the normal format. A 30-character name is cut
            // to its first 25 and uses the long-name format.
            if(soulQuestion.getName().length() < MAX_LENGTH_QUESTION_NAME) {
                builder = new SpannableStringBuilder(getString(R.string.question_name_with_answer_count, soulQuestion.getName(), String.valueOf(soulQuestion.getQuestionAnswerCountFormat())));
            } else {
                builder = new SpannableStringBuilder(getString(R.string.question_long_name_with_answer_count, soulQuestion.getName().substring(0, MAX_LENGTH_QUESTION_NAME), String.valueOf(soulQuestion.getQuestionAnswerCountFormat())));
            }
            int lengthOfAnswerCountInfoText = String.valueOf(soulQuestion.getQuestionAnswerCountFormat()).length();
            ForegroundColorSpan answerCountColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black_3));
            // Colors the last count-plus-2 characters: a count text of 12 (length 2) colors the
            // final 4 characters, for example (12).
            builder.setSpan(answerCountColorSpan, builder.length() - (lengthOfAnswerCountInfoText + LENGTH_OF_BRACKET), builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mTextViewSoulQuestionInfo.setText(builder);
        }
    }

    /**
     * Subclasses either set up the answer button for a row or hide it; position is the adapter
     * position at bind time.
     */
    protected abstract void bindAnswerQuestionButton(TextView textViewAnswerQuestion, SoulQuestion soulQuestion, int position);
}
